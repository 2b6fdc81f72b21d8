/*
 * Serializable enum of two actions, encoded by constant name, so renaming a constant changes the
 * encoded form.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkAction {
    Url, CaptureOnly
}

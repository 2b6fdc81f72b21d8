/*
 * Serializable single-field record whose name property must be present when decoding.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeIcon (
    val name: String
)

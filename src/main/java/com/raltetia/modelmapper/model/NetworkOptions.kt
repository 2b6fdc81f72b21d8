/*
 * Serializable options holding one flag, useDiagnosticEvents, which decodes to false when absent.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOptions(
    val useDiagnosticEvents: Boolean = false,
)

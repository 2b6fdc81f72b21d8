/*
 * Serializable page record of three strings, none defaulted, so decoding fails when any is
 * missing.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPage(
    val pageId: String,
    val pageType: String,
    val platformType: String
)

/*
 * Holds four required string fields that kotlinx.serialization encodes and decodes.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class NetworkCreativeImage(
    val light: String,
    val dark: String,
    val alt: String,
    val title: String
)

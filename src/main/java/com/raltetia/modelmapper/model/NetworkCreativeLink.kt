/*
 * Serializable link pairing a URL string with its title text.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeLink(val url: String, val title: String)

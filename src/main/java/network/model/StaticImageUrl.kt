/*
 * Holds a required light image URL string and an optional dark one.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class StaticImageUrl(
  val light: String,
  val dark: String? = null
)

/*
 * Serializable color pair: light is required and dark is optional, defaulting to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ThemeColor(
  val light: String,
  val dark: String? = null,
)

/*
 * Serializable background image: a theme URL with optional position and scale.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BackgroundImage (
  val url: ThemeUrl,
  val position: Alignment?  = null,
  val scale: ContentScale?  = null,
)

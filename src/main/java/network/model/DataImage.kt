/*
 * Serializable element node wrapping one DataImageModel parameterized with AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImage(
  val node: DataImageModel<AnimationSerializer>
) : ElementNode() {

  companion object {

  }
}

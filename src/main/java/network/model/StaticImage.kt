/*
 * Serializable element node holding a static image model typed by AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImage(
    val node: StaticImageModel<AnimationSerializer>
) : ElementNode()

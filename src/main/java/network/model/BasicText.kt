/*
 * Serializable element node that wraps a basic text model typed by AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicText(
    val node: BasicTextModel<AnimationSerializer>,
) : ElementNode()

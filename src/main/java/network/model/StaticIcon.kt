/*
 * Serializable element node that wraps one StaticIconModel parameterized with AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIcon(
    val node: StaticIconModel<AnimationSerializer>
): ElementNode()

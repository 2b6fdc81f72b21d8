/*
 * Holds one required predicate, with no default, and extends AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DarkMode (
    val predicate: DarkModePredicate,
) : AnimationSerializer()

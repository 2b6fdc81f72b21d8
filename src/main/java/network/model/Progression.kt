/*
 * Serializable model that requires one progression predicate, as an AnimationSerializer subtype.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class Progression(val predicate: ProgressionPredicate) : AnimationSerializer()

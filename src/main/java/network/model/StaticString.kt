/*
 * Serializable AnimationSerializer subtype carrying one required StaticStringPredicate.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticString(
  val predicate: StaticStringPredicate
) : AnimationSerializer()

/*
 * Serializable animation entry holding a single PositionPredicate; data class equality compares
 * that predicate.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class Position(val predicate: PositionPredicate) : AnimationSerializer() {
  companion object
}

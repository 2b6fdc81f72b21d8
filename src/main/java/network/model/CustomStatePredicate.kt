/*
 * Serializable predicate pairing a string key with a PositionCondition and an integer value.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomStatePredicate(val key: String, val condition: PositionCondition, val value: Int) {
    companion object
}

/*
 * Pairs a PositionCondition with a string value, serialized as a plain class.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressionPredicate(
    val condition: PositionCondition,
    val value: String,
)

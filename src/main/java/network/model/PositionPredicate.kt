/*
 * Pairs a PositionCondition with a required string value; neither field has a default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class PositionPredicate(
    val condition: PositionCondition,
    val value: String
)

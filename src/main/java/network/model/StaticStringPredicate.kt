/*
 * Serializable predicate: a string input, an equality condition and a required string value.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticStringPredicate(
    val input: String,
    val condition: EqualityWhenCondition,
    val value: String
)

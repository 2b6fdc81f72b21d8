package network.model

import kotlinx.serialization.Serializable

/**
 * Holds when the static input is true or false, as condition ("BooleanWhenCondition") asks.
 */
@Serializable
data class StaticBooleanPredicate(
    val input: Boolean,
    val condition: TruthValue,
)

package network.model

import kotlinx.serialization.Serializable

/**
 * Holds when whether the device is in dark mode is (or is not) value.
 */
@Serializable
data class DarkModePredicate(
    val condition: EqualityWhenCondition,
    val value: Boolean,
)

package network.model

import kotlinx.serialization.Serializable

/**
 * Compares a state of the layout, such as how many offers are complete, with value.
 */
@Serializable
data class LayoutSchemaDomainStatePredicate(
    val key: DomainStateKeyType,
    val condition: PositionCondition,
    val value: Int,
)

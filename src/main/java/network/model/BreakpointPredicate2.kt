/*
 * Serializable pair of a position condition and a string value; toString prints the name
 * BreakpointPredicate instead of the class name.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BreakpointPredicate2(
    public val condition: PositionCondition,
    public val `value`: String
) {
    override fun toString(): String = "BreakpointPredicate(condition=$condition, value=$value)"

    public companion object
}

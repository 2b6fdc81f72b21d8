/*
 * Serializable model holding one required breakpoint predicate, extending AnimationSerializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class Breakpoint(
    /**
     * Predicate Breakpoint(s)
     *
     */
    val predicate: BreakpointPredicate2,
) : AnimationSerializer()

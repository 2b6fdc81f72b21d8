/*
 * Holds an optional StaticIconStyles under own; input may omit it, leaving null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data public class StaticIconTransitions public constructor(
    public final val own: StaticIconStyles? = null)

/*
 * Serializable holder for one required list of static link styling blocks.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkElements(
    val own: List<BasicStateStylingBlock<StaticLinkStyles>,
    >,
)

/*
 * Holds the styling blocks for a static icon's own element as a list serialized by the plugin.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconElements internal constructor(val own: List<BasicStateStylingBlock<StaticIconStyles>>)

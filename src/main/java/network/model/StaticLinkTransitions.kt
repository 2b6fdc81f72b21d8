/*
 * Holds one optional StaticLinkStyles value under own, null when the key is absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkTransitions (
    val own: StaticLinkStyles? = null
)

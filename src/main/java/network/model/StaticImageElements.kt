/*
 * Serializable holder of a required list of BasicStateStylingBlock entries over StaticImageStyles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageElements(
    val own: List<BasicStateStylingBlock<StaticImageStyles>>
)

/*
 * Serializable holder for one required list of text styling blocks, each typed over
 * BasicTextStyle.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextElements(
  val own: List<BasicStateStylingBlock<BasicTextStyle>>,
)

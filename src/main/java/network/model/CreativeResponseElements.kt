/*
 * Serializable holder for a list of BasicStateStylingBlock entries typed by
 * CreativeResponseStyles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CreativeResponseElements(
    val own: List<BasicStateStylingBlock<CreativeResponseStyles>>
) {
  companion object
}

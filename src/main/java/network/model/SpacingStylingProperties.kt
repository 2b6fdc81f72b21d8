/*
 * Serializable padding, margin and offset values as optional strings, each defaulting to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SpacingStylingProperties(
  val padding: String? = null,
  val margin: String? = null,
  val offset: String? = null
) {
    companion object
}

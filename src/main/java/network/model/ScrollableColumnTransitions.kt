/*
 * Serializable transitions holder with an optional ScrollableColumnStyle under own, null when
 * absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumnTransitions(
  val own: ScrollableColumnStyle? = null,
)

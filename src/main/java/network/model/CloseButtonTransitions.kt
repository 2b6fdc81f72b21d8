/*
 * Serializable holder of close-button styles in one field, own, which is null by default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CloseButtonTransitions(
  public val own: CloseButtonStyles? = null,
) {
  public companion object
}

/*
 * Wraps FadeInOutTransitionSettings as a StyleValue subtype. The settings field has no default, so
 * it is required on decode, and it alone drives equality, hashing and toString.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public class FadeInOut(
  public val settings: FadeInOutTransitionSettings
) : StyleValue() {
  public companion object;
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FadeInOut) return false
    if (settings != other.settings) return false
    return true
  }

  override fun hashCode(): Int {
    return settings.hashCode()
  }

  override fun toString(): String = "FadeInOut(settings=$settings)"
}

/*
 * Pairs an optional OverlayStyles under own with an optional OverlayWrapperStyles under wrapper,
 * both null by default. Equality checks both fields. The hash is 31 times own's hash plus
 * wrapper's hash, with null counting as 0.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public class OverlayTransitions(
  public val own: OverlayStyles? = null,
  public val wrapper: OverlayWrapperStyles? = null
) {
  public companion object;
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OverlayTransitions) return false
    if (own != other.own) return false
    if (wrapper != other.wrapper) return false
    return true
  }

  override fun hashCode(): Int {
    var result = own.hashCode()
    result = 31 * result + wrapper.hashCode()
    return result
  }

  override fun toString(): String = "OverlayTransitions(own=$own, wrapper=$wrapper)"
}

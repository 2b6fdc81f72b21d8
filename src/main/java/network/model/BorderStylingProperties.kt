/*
 * Holds the optional border settings of a style block, each null when absent. Value equality
 * compares all four fields, and the hash folds their hashes with the usual multiply-by-31 chain,
 * so two instances with equal fields behave the same as map keys.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public class BorderStylingProperties(
  public val borderRadius: Float? = null,
  public val borderColor: ThemeColor? = null,
  public val borderWidth: String? = null,
  public val borderStyle: BorderStyle? = null
) {
  public companion object;
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BorderStylingProperties) return false
    if (borderRadius != other.borderRadius) return false
    if (borderColor != other.borderColor) return false
    if (borderWidth != other.borderWidth) return false
    if (borderStyle != other.borderStyle) return false
    return true
  }

  override fun hashCode(): Int {
    // A null field hashes as 0 through Kotlin's nullable hashCode extension.
    var result = borderRadius.hashCode()
    result = 31 * result + borderColor.hashCode()
    result = 31 * result + borderWidth.hashCode()
    result = 31 * result + borderStyle.hashCode()
    return result
  }

  override fun toString(): String = "BorderStylingProperties(borderRadius=$borderRadius, borderColor=$borderColor, borderWidth=$borderWidth, borderStyle=$borderStyle)"
}

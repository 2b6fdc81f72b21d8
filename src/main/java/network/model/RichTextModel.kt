/*
 * Describes a rich-text element: its required string value, an optional link target, and optional
 * layout styles whose conditional transitions are typed by the Predicates parameter.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
public class RichTextModel<Predicates>(
  public val styles: LayoutStyle<RichTextElements, ConditionalStyleTransition<RichTextTransitions, Predicates>>? = null,
  public val openLinks: LinkTarget? = null,
  public val value: String
) {
  public companion object {
    /**
     * Builds the serializer for a given Predicates serializer, which RichTextModelSerializer needs
     * because that type appears inside styles.
     */
    fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<RichTextModel<T0>> = RichTextModelSerializer(typeSerial0)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Type arguments are erased at runtime, so models with different Predicates types can still
    // compare equal.
    if (other !is RichTextModel<*>) return false
    if (styles != other.styles) return false
    if (openLinks != other.openLinks) return false
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    var result = styles.hashCode()
    result = 31 * result + openLinks.hashCode()
    result = 31 * result + value.hashCode()
    return result
  }

  override fun toString(): String = "RichTextModel(styles=$styles, openLinks=$openLinks, value=$value)"
}

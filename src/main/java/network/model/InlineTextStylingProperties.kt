/*
 * Holds inline text styling values that all default to null, so a serialized form may leave any of
 * them out; the plugin generates the serializer.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class InlineTextStylingProperties(
    val textColor: ThemeColor? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: FontWeight? = null,
    val baselineTextAlign: VerticalAlign? = null,
    val fontStyle: FontStyle? = null,
    val textTransform: TextTransform? = null,
    val letterSpacing: Float? = null,
    val textDecoration: TextDecoration? = null
) {
    companion object
}

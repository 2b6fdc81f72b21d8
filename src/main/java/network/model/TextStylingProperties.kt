/*
 * Optional text styling, covering color, font and line settings as well as alignment, transform,
 * decoration and a line limit. Every field defaults to null, so absent keys decode as unset.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class TextStylingProperties(
    val textColor: ThemeColor? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: FontWeight? = null,
    val lineHeight: Float? = null,
    val horizontalTextAlign: TextAlign? = null,
    val baselineTextAlign: VerticalAlign? = null,
    val fontStyle: FontStyle? = null,
    val textTransform: TextTransform? = null,
    val letterSpacing: Float? = null,
    val textDecoration: TextDecoration? = null,
    val lineLimit: Int? = null
)

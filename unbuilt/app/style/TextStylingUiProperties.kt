package app.style

import M0.s_2
import T0.a_2
import T0.k_2
import T0.l_2
import k0.o

/**
 * Immutable value holder for text styling. All fields are nullable; null means
 * the property is not set.
 */
data class TextStylingUiProperties(
    override val textColor: ThemeColorUiModel? = null,
    override val textColorState: o? = null,
    override val fontSize: Float? = null,
    override val fontFamily: String? = null,
    override val fontWeight: Int? = null,
    override val lineHeight: Float? = null,
    override val horizontalTextAlign: k_2? = null,
    override val baselineTextAlign: a_2? = null,
    override val fontStyle: s_2? = null,
    override val textTransform: TextTransform? = null,
    override val letterSpacing: Float? = null,
    override val textDecoration: l_2? = null,
    override val lineLimit: Int? = null,
) : TextStyleSource

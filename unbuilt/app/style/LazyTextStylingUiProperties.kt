/*
 * Gives the same TextStyleSource view as the immutable TextStylingUiProperties data class. Here,
 * however, ten of the thirteen properties come from holder values, so two reads of one instance
 * can differ. As a plain class, it compares by identity, not by field values.
 */
package app.style

import A.n0_2
import M0.s_2
import R.V0_2
import T0.a_2
import T0.k_2
import T0.l_2
import k0.o

/**
 * Text styling whose properties are read from state holders on each access.
 * Text color, font family and text transform are held directly.
 */
class LazyTextStylingUiProperties(
    val themeColor: ThemeColorUiModel?,
    override val fontFamily: String?,
    override val textTransform: TextTransform?,
    fontWeight: n0_2,
    textColorState: n0_2,
    fontSize: n0_2,
    lineHeight: n0_2,
    horizontalTextAlign: n0_2,
    baselineTextAlign: n0_2,
    fontStyle: n0_2,
    letterSpacing: n0_2,
    textDecoration: n0_2,
    lineLimit: n0_2,
) : TextStyleSource {

    val fontWeightState: V0_2 = fontWeight
    /**
     * The extra Holder suffix frees the textColorState name for the overriding property, which
     * returns the unwrapped value.
     */
    val textColorStateHolder: V0_2 = textColorState
    val fontSizeState: V0_2 = fontSize
    val lineHeightState: V0_2 = lineHeight
    val horizontalTextAlignState: V0_2 = horizontalTextAlign
    val baselineTextAlignState: V0_2 = baselineTextAlign
    val fontStyleState: V0_2 = fontStyle
    val letterSpacingState: V0_2 = letterSpacing
    val textDecorationState: V0_2 = textDecoration
    val lineLimitState: V0_2 = lineLimit

    /**
     * The fixed themeColor is returned as is. The holder-backed color is a separate value that is
     * exposed only through textColorState.
     */
    override val textColor: ThemeColorUiModel?
        get() = themeColor

    /**
     * Example: a holder containing 700 reads as 700. If it contains 700f instead, the cast to Int
     * throws ClassCastException.
     */
    override val fontWeight: Int?
        get() = fontWeightState.value as Int?

    override val textColorState: o?
        get() = textColorStateHolder.value as o?

    override val fontSize: Float?
        get() = fontSizeState.value as Float?

    override val lineHeight: Float?
        get() = lineHeightState.value as Float?

    override val horizontalTextAlign: k_2?
        get() = horizontalTextAlignState.value as k_2?

    override val baselineTextAlign: a_2?
        get() = baselineTextAlignState.value as a_2?

    override val fontStyle: s_2?
        get() = fontStyleState.value as s_2?

    override val letterSpacing: Float?
        get() = letterSpacingState.value as Float?

    override val textDecoration: l_2?
        get() = textDecorationState.value as l_2?

    override val lineLimit: Int?
        get() = lineLimitState.value as Int?
}

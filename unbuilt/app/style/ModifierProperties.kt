/*
 * Stores an immutable bundle of optional layout and styling values and returns each one unchanged
 * through its BaseModifierProperties getter, with one getter per constructor parameter. Because it
 * is a data class, two instances are equal only when all sixteen values match, and copy can change
 * one value while keeping the rest, e.g. copy(margin = m).
 */
package app.style

import F.M_2
import U0.f_2
import U0.g_2
import k0.o

/**
 * Every property defaults to null so callers set only what applies, e.g.
 * ModifierProperties(padding = p) leaves the other fifteen unset.
 */
data class ModifierProperties(
    private val offset: g_2? = null,
    private val minHeight: f_2? = null,
    private val minWidth: f_2? = null,
    private val maxHeight: f_2? = null,
    private val maxWidth: f_2? = null,
    private val width: WidthSize? = null,
    private val height: HeightSize? = null,
    private val shadow: ShadowStyle? = null,
    private val border: BorderUiModel? = null,
    private val blurRadius: Float? = null,
    private val backgroundColor: ThemeColorUiModel? = null,
    private val backgroundColorState: o? = null,
    private val backgroundImage: BackgroundImageUiModel? = null,
    private val padding: M_2? = null,
    private val margin: M_2? = null,
    private val rotateZ: Float? = null
):BaseModifierProperties {
    /**
     * Fields are private, so these overrides are the only read path; a null result means the
     * property was never set.
     */
    override fun getOffset(): g_2? {
        return offset
    }

    /**
     * Size bounds are not checked against each other, so a minHeight larger than maxHeight is
     * stored and returned as given.
     */
    override fun getMinHeight(): f_2? {
        return minHeight
    }

    override fun getMinWidth(): f_2? {
        return minWidth
    }

    override fun getMaxHeight(): f_2? {
        return maxHeight
    }

    override fun getMaxWidth(): f_2? {
        return maxWidth
    }

    override fun getWidth(): WidthSize? {
        return width
    }

    override fun getHeight(): HeightSize? {
        return height
    }

    override fun getShadow(): ShadowStyle? {
        return shadow
    }

    /**
     * No range is enforced here, so a negative or zero radius passes through unchanged, and so
     * does any rotateZ angle.
     */
    override fun getBlurRadius(): Float? {
        return blurRadius
    }

    override fun getBorder(): BorderUiModel? {
        return border
    }

    override fun getBackgroundImage(): BackgroundImageUiModel? {
        return backgroundImage
    }

    override fun getBackgroundColor(): ThemeColorUiModel? {
        return backgroundColor
    }

    override fun getRotateZ(): Float? {
        return rotateZ
    }

    /**
     * This value is returned independently of getBackgroundColor, and this class does not choose
     * between them when both are set.
     */
    override fun getBackgroundColorState(): o? {
        return backgroundColorState
    }

    /**
     * Padding and margin share the type M_2, so swapping the two constructor arguments still
     * compiles, and each getter just returns whatever it was given.
     */
    override fun getPadding(): M_2? {
        return padding
    }

    override fun getMargin(): M_2? {
        return margin
    }

}

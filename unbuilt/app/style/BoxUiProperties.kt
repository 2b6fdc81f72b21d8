/*
 * Exposes TransitionStyleEntry box properties by reading the current value of a
 * constructor-supplied holder and casting it to the interface's type on every access. Outline and
 * border are fixed at construction, and transform and color return null. The object keeps no
 * copies, so a read reflects whatever its holder contains at that moment.
 */
package app.style

import A.n0_2
import F.M_2
import R.V0_2
import U0.f_2
import U0.g_2
import k0.o

/**
 * Every holder argument has the same type, so swapping two of them, such as padding and margin,
 * still compiles. The mistake shows up only through the casts below, or goes unseen when the types
 * match.
 */
class BoxUiProperties(
    offset: n0_2,
    minHeight: n0_2,
    minWidth: n0_2,
    maxHeight: n0_2,
    maxWidth: n0_2,
    width: n0_2,
    height: n0_2,
    val outline: ShadowStyle?,
    val borderStyle: BorderUiModel?,
    blurRadius: n0_2,
    backgroundColorState: n0_2,
    padding: n0_2,
    margin: n0_2,
    rotateZ: n0_2
) : TransitionStyleEntry {

    // State holders; each property below reads its current value on access.
    val offsetState: V0_2 = offset
    val minHeightState: V0_2 = minHeight
    val minWidthState: V0_2 = minWidth
    val maxHeightState: V0_2 = maxHeight
    val maxWidthState: V0_2 = maxWidth
    val widthState: V0_2 = width
    val heightState: V0_2 = height
    val blurRadiusState: V0_2 = blurRadius
    /**
     * The extra Holder suffix is needed because the overriding backgroundColorState property
     * already uses that name for the unwrapped value.
     */
    val backgroundColorStateHolder: V0_2 = backgroundColorState
    val paddingState: V0_2 = padding
    val marginState: V0_2 = margin
    val rotateZState: V0_2 = rotateZ

    /**
     * A null held value reads as null. A value of any other type throws ClassCastException at read
     * time, not when the object is built.
     */
    override val offset: g_2?
        get() = this.offsetState.value as g_2?

    override val maxWidth: f_2?
        get() = this.maxWidthState.value as f_2?

    override val minHeight: f_2?
        get() = this.minHeightState.value as f_2?

    override val transform: BackgroundImageUiModel?
        get() = null

    override val backgroundColorState: o?
        get() = this.backgroundColorStateHolder.value as o?

    override val outlineStyle: ShadowStyle?
        get() = this.outline

    /**
     * Min and max bounds are read independently, so nothing here checks that minHeight stays at or
     * below maxHeight.
     */
    override val maxHeight: f_2?
        get() = this.maxHeightState.value as f_2?

    override val height: HeightSize?
        get() = this.heightState.value as HeightSize?

    override val width: WidthSize?
        get() = this.widthState.value as WidthSize?

    override val margin: M_2?
        get() = this.marginState.value as M_2?

    override val rotateZ: Float?
        get() = this.rotateZState.value as Float?

    override val minWidth: f_2?
        get() = this.minWidthState.value as f_2?

    override val blurRadius: Float?
        get() = this.blurRadiusState.value as Float?

    override val border: BorderUiModel?
        get() = this.borderStyle

    override val padding: M_2?
        get() = this.paddingState.value as M_2?

    override val color: ThemeColorUiModel?
        get() = null

}

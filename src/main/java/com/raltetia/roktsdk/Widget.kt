package com.raltetia.roktsdk

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.roundToInt
import ha.ColorMode as PluginColorMode
import ha.ColorMode

/**
 * The partner's placeholder for an embedded placement: execute shows the layouts whose target
 * element is this widget's key in the placeholders map.
 */
class Widget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)

/**
 * Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, which becomes 28 px.
 */
private fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        context.resources.displayMetrics
    ).roundToInt()

/**
 * Measures the view again with its current width fixed and its height unconstrained,
 * then lays it out at its current bounds.
 */
internal fun View.measureUnspecifiedAndLayout() {
    measure(
        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED)
    )
    // Reuses the existing bounds, so the new measured height does not move or resize the view.
    layout(left, top, right, bottom)
}

/**
 * Truncates and uses system metrics rather than a view's context, e.g. 28 px at density 2.75 gives
 * 10.18, which becomes 10 dp.
 */
internal fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun View.setMarginDp(start: Int, top: Int, end: Int, bottom: Int) {
    layoutParams.apply {
        // Returns silently when the params do not support margins.
        val params = (this as? ViewGroup.MarginLayoutParams) ?: return
        // LayoutParams has no context, so this resolves to the view's context.
        val context = context
        params.marginStart = start.dpToPx(context)
        params.topMargin = top.dpToPx(context)
        params.marginEnd = end.dpToPx(context)
        params.bottomMargin = bottom.dpToPx(context)
        // Reassigning the params makes the view request a new layout, so the margins take effect.
        layoutParams = params
    }
}

fun transformColorMode(colorMode: PluginColorMode?): ColorMode {
    // A null or unlisted mode falls back to SYSTEM.
    return when (colorMode) {
        PluginColorMode.LIGHT -> ColorMode.LIGHT
        PluginColorMode.DARK -> ColorMode.DARK
        else -> ColorMode.SYSTEM
    }
}

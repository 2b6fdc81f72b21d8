package extensions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Reads [styleable] of [attrs] in [block] and recycles the array; nothing when there are no attributes. */
fun withStyledAttributes(attrs: AttributeSet?, context: Context, styleable: IntArray, block: TypedArray.() -> Unit) {
    attrs ?: return
    val array = context.obtainStyledAttributes(attrs, styleable)
    try {
        array.block()
    } finally {
        array.recycle()
    }
}

fun Context.resolveColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** A tappable row: the theme's touch feedback as its background. */
fun View.applyStyle() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    if (value.resourceId != 0) setBackgroundResource(value.resourceId)
    isClickable = true
}

/** Fades this view out and calls [onEnd], which shows the view that takes its place. */
fun View.animateReveal(onEnd: () -> Unit) {
    animate().alpha(0f).setDuration(200).withEndAction {
        visibility = View.GONE
        alpha = 1f
        onEnd()
    }.start()
}

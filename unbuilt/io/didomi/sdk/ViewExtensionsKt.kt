/*
 * Extension functions on View that dim or enable a view, fade it in or out with a scaled duration,
 * color divider views by dark or light theme, and set relative padding from dimension resource
 * ids. Both fades first clear any running animation, then return early if the view is already in
 * the target state. Fade-in makes the view visible when its animation starts; fade-out sets the
 * final visibility when its animation ends.
 */
package io.didomi.sdk

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * Half opacity together with disabled input; enable() restores both values.
 */
internal fun View.dim() {
    alpha = 0.5F
    isEnabled = false
}

internal fun View.enable() {
    alpha = 1.0F
    isEnabled = true
}

fun View.fadeIn(duration: Long, callback: (() -> Unit)? = null) {
    clearAnimation()
    // An already visible view gets no animation, and its callback is never invoked.
    if (visibility == View.VISIBLE) return
    AnimationUtils.loadAnimation(context, R.anim.didomi_fade_in).apply {
        // The duration is multiplied by the factor from AnimationScale, so a factor of 0.5 with a
        // duration of 300 gives 150 ms.
        this.duration = (AnimationScale.getDurationScale(context) * duration).toLong()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                callback?.invoke()
            }
        })
        startAnimation(this)
    }
}

fun View.fadeOut(duration: Long, visibilityOnEnd: Int = View.GONE, callback: (() -> Unit)? = null) {
    clearAnimation()
    // A view that is INVISIBLE or GONE returns here without running the callback.
    if (visibility != View.VISIBLE) return
    AnimationUtils.loadAnimation(context, R.anim.didomi_fade_out).apply {
        this.duration = (AnimationScale.getDurationScale(context) * duration).toLong()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // The default GONE frees the view's layout space, while passing INVISIBLE keeps
                // that space.
                visibility = visibilityOnEnd
                callback?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {}
        })
        startAnimation(this)
    }
}

internal fun View.setBottomDividerColor(themeProvider: ThemeProvider) {
    setBackgroundColor(
        context.getColor(
            if (themeProvider.isDarkTheme()) {
                R.color.didomi_dark_bottom_divider
            } else {
                R.color.didomi_light_bottom_divider
            }
        )
    )
}

internal fun View.setDividerVisible(themeProvider: ThemeProvider, visible: Boolean = true) {
    if (visible) {
        setBackgroundColor(
            context.getColor(
                if (themeProvider.isDarkTheme()) {
                    R.color.didomi_dark_divider
                } else {
                    R.color.didomi_light_divider
                }
            )
        )
        // Visibility is written only when it differs from the current value.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    } else {
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }
}

fun View.setPaddingResIds(start: Int, top: Int, end: Int, bottom: Int) {
    setPaddingRelative(
        resolveDimensionPixelSize(start),
        resolveDimensionPixelSize(top),
        resolveDimensionPixelSize(end),
        resolveDimensionPixelSize(bottom)
    )
}

// A resource id of 0 means no padding
private fun View.resolveDimensionPixelSize(value: Int) = if (value != 0) {
    // getDimensionPixelSize converts the dimension into a whole number of pixels.
    resources.getDimensionPixelSize(value)
} else 0

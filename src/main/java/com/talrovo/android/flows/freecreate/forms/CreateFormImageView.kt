/*
 * Icon that tints itself to a FormConfig's color. The first applied state sets the tint directly;
 * every later one animates from the previous state's color, so the last state is kept for the next
 * call.
 */
package com.talrovo.android.flows.freecreate.forms

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import extensions.resolveColor

class CreateFormImageView
constructor(
        context: Context?,
        attrs: AttributeSet?) : ImageView(context, attrs) {

    private var currentState: FormConfig = FormConfig(-1, -1)

    fun applyState(state: FormConfig, duration: Long = 500L) {

        val newColor = context.resolveColor(state.colorRes)

        // -1 means no state has been applied yet, so the color is set without animating
        when (currentState.status) {
            -1 -> setColorFilter(newColor)
            else -> {
                // ArgbEvaluator blends the colors; setObjectValues sets the range from the
                // previous state's resolved color to the new one, over the given duration (500 ms
                // by default).
                ObjectAnimator.ofObject(this, "colorFilter", ArgbEvaluator(), 0, 0).apply {
                    setObjectValues(context.resolveColor(currentState.colorRes), newColor)
                    setDuration(duration)
                    start()
                }
            }
        }
        currentState = state
    }

    companion object
}

/*
 * A LinearLayoutManager built from XML attributes that forces horizontal orientation after the
 * base constructor runs, so it overrides any orientation set in the attributes, and turns off
 * predictive item animations.
 */
package com.talrovo.android.views.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Horizontal [LinearLayoutManager] without predictive item animations.
 */
class NonPredictiveHorizontalLayoutManager(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = HORIZONTAL
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}

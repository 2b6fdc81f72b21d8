/*
 * Slides a ViewGroup anchored in a CoordinatorLayout out of view when nested content scrolls one
 * way, and back in when it scrolls the other. onStartNestedScroll accepts every vertical-only
 * scroll, which makes CoordinatorLayout deliver the matching onNestedScroll calls. onNestedScroll
 * then picks a direction from the sign of dyConsumed and animates translationY. When the group
 * slides back in, its direct TextView children are set to GONE first.
 */
package com.talrovo.android.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class NestedViewGroupHideTextViewsScrollBehavior(private val context: Context, private val attributes: AttributeSet) :
    CoordinatorLayout.Behavior<ViewGroup>(context, attributes) {

    /**
     * Only direct children are checked, so TextViews inside nested groups keep their visibility.
     */
    private fun hideTextViews(viewGroup: ViewGroup) {
        (0 until viewGroup.childCount).map { viewGroup.getChildAt(it) }
            .filterIsInstance<TextView>()
            .forEach { view -> view.visibility = View.GONE }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ViewGroup,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        @ViewCompat.NestedScrollType type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
        // A positive dyConsumed means content scrolled toward its end. For a child 56 px tall with
        // a 16 px bottom margin, it moves down by 72 px, which puts it fully below its resting
        // place. A dyConsumed of zero starts no animation.
        if (dyConsumed > 0) {
            // Assumes the child's layout params are CoordinatorLayout.LayoutParams; any other type
            // makes this cast throw.
            val lp = child.layoutParams as CoordinatorLayout.LayoutParams
            val lpBottomMargin = lp.bottomMargin
            child.animate()
                .translationY((child.height + lpBottomMargin).toFloat())
                .setInterpolator(LinearInterpolator())
                .start()
        } else if (dyConsumed < 0) {
            // Text children are removed before the slide-in, so the group comes back without them.
            hideTextViews(child)
            child.animate()
                .translationY(0f)
                .setInterpolator(LinearInterpolator())
                .start()
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ViewGroup,
        directTargetChild: View,
        target: View,
        axes: Int,
        @ViewCompat.NestedScrollType type: Int
    ): Boolean {
        // An exact match: axes that include both vertical and horizontal flags are left to the
        // superclass.
        return if (axes == ViewCompat.SCROLL_AXIS_VERTICAL)
            true
        else
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }
}

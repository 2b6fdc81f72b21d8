package utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Sets the view's start margin in pixels. */
    fun setStartMargin(view: View, margin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.marginStart = margin
        view.layoutParams = params
    }
}

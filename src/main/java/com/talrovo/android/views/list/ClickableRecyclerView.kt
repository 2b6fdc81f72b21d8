/*
 * Sends a click to a plain callback when a gesture ends with no ACTION_MOVE since the last
 * ACTION_UP, and passes every event on to RecyclerView so scrolling still works.
 */
package com.talrovo.android.views.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that reports a click when a touch ends without any move in between.
 * */
class ClickableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var scrolled = false
    private var clickListener: (() -> Unit)? = null

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_MOVE -> scrolled = true
            MotionEvent.ACTION_UP -> {
                if (!scrolled)
                    clickListener?.invoke()
                // This resets after every ACTION_UP, whether or not a click fired.
                scrolled = false
            }
        }

        // The callback runs before RecyclerView handles the release.
        return super.onTouchEvent(e)
    }

    fun setOnClickListener(listener: () -> Unit) {
        clickListener = listener
    }
}

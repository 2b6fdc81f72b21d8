/*
 * Display-only field for the host's message: it inflates its own layout, takes every touch itself,
 * and switches the icon color and hint depending on whether a message exists.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.talrovo.R

class CreateHostMessageFieldView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : CreateFieldView(context, attrs, defStyleAttr) {

    /**
     * Returning true intercepts every touch, so the inner edit text never gets input and taps
     * reach this view instead.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    fun setHostMessage(text: String) {
        fieldEditText?.setText(formatMessage(trimMessage(text)).toString())
        // Blankness is checked on the raw text, not the formatted one; a blank message gives a
        // gray icon and the empty-state hint.
        if (text.isBlank()) {
            imageIcon?.applyState(FormConfig(3, R.color.inactive_gray))
            fieldEditText?.hint = context.getString(R.string.create_host_message_to_guests)
        } else {
            imageIcon?.applyState(FormConfig(3, R.color.valid_date_blue))
            fieldEditText?.hint = context.getString(R.string.create_host_message_to_guests_with_content)
        }
    }

    override val layoutRes: Int
        get() = R.layout.create_host_message_view
}

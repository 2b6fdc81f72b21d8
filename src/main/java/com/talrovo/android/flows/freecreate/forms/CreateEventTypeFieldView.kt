/*
 * Read-only event type field that never takes focus from touch, and onInterceptTouchEvent routes
 * every touch to this view instead of its children. setEventType writes the text and, for
 * non-blank text, applies a FormConfig state to the icon. Blank text leaves the icon as it was.
 */
package com.talrovo.android.flows.freecreate.forms

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.talrovo.R

class CreateEventTypeFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CreateFieldView(context, attrs, defStyleAttr) {

    init {
        fieldEditText?.isFocusableInTouchMode = false
    }

    override val layoutRes: Int
        get() = R.layout.view_event_type_field

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    fun setEventType(text: String) {
        fieldEditText?.setText(text)
        if (text.isNullOrBlank().not()) {
            val iconState = FormConfig(
                3,
                if (text.isNullOrBlank()) {
                    R.color.inactive_gray
                } else {
                    R.color.avatar_red
                }
            )
            imageIcon?.applyState(iconState)

        }
    }
}

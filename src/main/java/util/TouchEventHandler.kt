package util

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.EditText
import extensions.hideKeyboard

/** A touch outside the focused text field ends its editing: the field loses focus and the keyboard closes. */
object TouchEventHandler {
    fun onDispatchTouchEvent(activity: Activity, event: MotionEvent) {
        val field = activity.currentFocus as? EditText ?: return
        if (event.action != MotionEvent.ACTION_DOWN) return
        val bounds = Rect().also { field.getGlobalVisibleRect(it) }
        if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
            field.clearFocus()
            field.hideKeyboard()
        }
    }
}

package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the root's visible height: when the soft keyboard comes up (the visible bottom moves up
 * by more than a fifth of the root) [onShown] gets the new bottom; when it goes, [onHidden] does.
 * Returns the listener for the caller to register and remove.
 */
fun View.bindVisibilityToKeyboard(
    lastPosition: Int,
    activity: Activity,
    onShown: (Int) -> Unit,
    onHidden: (Int) -> Unit
): ViewTreeObserver.OnGlobalLayoutListener {
    var last = lastPosition
    return ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        val bottom = frame.bottom
        if (bottom == last) return@OnGlobalLayoutListener
        val keyboardShown = rootView.height - bottom > rootView.height / 5
        if (keyboardShown) onShown(bottom) else if (last != Int.MIN_VALUE) onHidden(bottom)
        last = bottom
    }
}

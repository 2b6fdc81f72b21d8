/*
 * Small View and Context helpers used by the screens: visibility, the soft keyboard, dp
 * conversion, toasts, a connectivity check, snackbars on a binding's root, and a layout listener
 * that reports the keyboard opening or closing. No helper keeps state except
 * keyboardToggleListener's listener, which holds the last covered height between layouts.
 */
package extensions

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import a8.EviteSnackbar
import com.google.android.material.snackbar.Snackbar

/** Shows the view, or takes it out of the layout. */
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() = setVisible(true)

fun View.hide() = setVisible(false)

fun View.showKeyboard() {
    // Focus first, since showSoftInput acts on the focused view.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * e.g. 8 dp at a density of 2.75 is 22 px.
 */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

fun Context.showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun Context.showToast(@StringRes message: Int) = showToast(getString(message))

/**
 * No active network gives false, as does one that is not connected.
 */
@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

fun ViewDataBinding.showSnackbar(message: CharSequence, type: EviteSnackbar.Type) =
    EviteSnackbar.make(root, Snackbar.LENGTH_LONG, type).setMessage(message).show()

fun ViewDataBinding.showSnackbar(@StringRes message: Int, type: EviteSnackbar.Type = EviteSnackbar.Type.INFO) =
    showSnackbar(root.context.getString(message), type)

/**
 * Calls onShown or onHidden with the height that the keyboard covers whenever it changes between
 * shown and hidden (a covered height above a seventh of the root's height counts as shown).
 */
fun View.keyboardToggleListener(
    keyboardHeight: Int,
    activity: android.app.Activity,
    onShown: (Int) -> Unit,
    onHidden: (Int) -> Unit
): android.view.ViewTreeObserver.OnGlobalLayoutListener {
    // Starts from the caller's height, so a first layout with that same covered height calls
    // neither callback.
    var lastHeight = keyboardHeight
    // Nothing here registers the listener; the caller must add it to a ViewTreeObserver and remove
    // it later.
    return android.view.ViewTreeObserver.OnGlobalLayoutListener {
        val visible = android.graphics.Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visible)
        // The root's height below the visible frame, e.g. a root of 2400 and a bottom of 1500
        // gives 900 covered.
        val covered = rootView.height - visible.bottom
        if (covered != lastHeight) {
            lastHeight = covered
            // e.g. with a 2400 px root, the limit is 2400/7 rounded down to 342, so 900 counts as
            // shown.
            if (covered > rootView.height / 7) onShown(covered) else onHidden(covered)
        }
    }
}

/*
 * Shows a long-duration EviteSnackbar under the given view with a string-resource message,
 * coloured by the EviteSnackbar type that Type maps each of its two values onto.
 */
package views

import a8.EviteSnackbar
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar as MaterialSnackbar

/** A message under [view], coloured by its [type]. */
class Snackbar(private val view: View, @StringRes private val message: Int, private val type: Type = Type.INFO) {
    enum class Type(val type: EviteSnackbar.Type) { INFO(EviteSnackbar.Type.INFO), ERROR(EviteSnackbar.Type.ERROR) }

    fun show() = EviteSnackbar.make(view, MaterialSnackbar.LENGTH_LONG, type.type).setMessage(message).show()
}

package a8

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.talrovo.R

/**
 * The app's snackbar: a bar in the colour of its [Type], with a message and an optional action.
 */
class EviteSnackbar private constructor(private val snackbar: Snackbar) {

    enum class Type(@ColorRes val color: Int) {
        INFO(R.color.snackbar_info),
        SUCCESS(R.color.snackbar_success),
        WARNING(R.color.snackbar_warning),
        ERROR(R.color.snackbar_error),
    }

    fun setMessage(message: CharSequence) = apply { snackbar.setText(message) }

    fun setMessage(@StringRes message: Int) = apply { snackbar.setText(message) }

    /** Without a [listener] the action dismisses the bar (Material hides an action that has no listener). */
    fun setAction(@StringRes text: Int, listener: ((View) -> Unit)? = null) =
        apply { snackbar.setAction(text, View.OnClickListener(listener ?: { snackbar.dismiss() })) }

    fun setAnchor(anchor: View?) = apply { snackbar.anchorView = anchor }

    fun show() = snackbar.show()

    fun dismiss() = snackbar.dismiss()

    companion object {
        /** [duration] is one of Snackbar's LENGTH_ values. */
        fun make(view: View, duration: Int, type: Type): EviteSnackbar {
            val snackbar = Snackbar.make(view, "", duration)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, type.color))
            return EviteSnackbar(snackbar)
        }
    }
}

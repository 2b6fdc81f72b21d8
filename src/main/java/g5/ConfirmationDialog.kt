package g5

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talrovo.R

/** Asks to confirm leaving (or removing): a title, a text, a keep button and a confirm button. */
class ConfirmationDialog() : DialogFragment() {
    private var onConfirm: (() -> Unit)? = null

    /** The leave-the-flow confirmation, running [onConfirm] when the host leaves. */
    constructor(onConfirm: () -> Unit) : this() {
        this.onConfirm = onConfirm
    }
    private var onCancel: (() -> Unit)? = null

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    fun setOnCancel(action: () -> Unit) {
        onCancel = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        return AlertDialog.Builder(requireContext())
            .setTitle(args?.getString(TITLE) ?: getString(R.string.fabric_add_guests_exit_title))
            .setMessage(args?.getString(SUBTITLE) ?: getString(R.string.fabric_add_guests_exit_subtitle))
            .setNegativeButton(args?.getString(CANCEL) ?: getString(R.string.fabric_add_guests_exit_keep_editing)) { _, _ -> onCancel?.invoke() }
            .setPositiveButton(args?.getString(CONFIRM) ?: getString(R.string.fabric_add_guests_exit)) { _, _ -> onConfirm?.invoke() }
            .create()
    }

    companion object {
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val CANCEL = "cancel"
        private const val CONFIRM = "confirm"

        fun newInstance(title: String, subtitle: String, cancelText: String, confirmText: String) = ConfirmationDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(SUBTITLE, subtitle)
                putString(CANCEL, cancelText)
                putString(CONFIRM, confirmText)
            }
        }
    }
}

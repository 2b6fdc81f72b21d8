package g5

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Asks the user to confirm an action: a title, a description, a cancel and a confirm button. */
class ConfirmationDialog : DialogFragment() {

    private var onConfirm: () -> Unit = {}
    private var onCancel: () -> Unit = {}

    fun setOnConfirm(action: () -> Unit) { onConfirm = action }

    fun setOnCancel(action: () -> Unit) { onCancel = action }

    /** Recreated after a rotation or a restored process, the dialog has lost [onConfirm] and [onCancel], so it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_DESCRIPTION))
            .setNegativeButton(args.getString(ARG_CANCEL)) { _, _ -> onCancel() }
            .setPositiveButton(args.getString(ARG_CONFIRM)) { _, _ -> onConfirm() }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_CANCEL = "cancel"
        private const val ARG_CONFIRM = "confirm"

        fun newInstance(title: String, description: String, cancel: String, confirm: String) = ConfirmationDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
                putString(ARG_CANCEL, cancel)
                putString(ARG_CONFIRM, confirm)
            }
        }
    }
}

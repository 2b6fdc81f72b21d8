package confirmation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** A title and subtitle with a button to stay and one to confirm; [setOnConfirm] is told of the latter. */
class ConfirmationDialog : DialogFragment() {

    private var onConfirm: () -> Unit = {}

    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    /** Recreated after a rotation or a restored process, the dialog has lost [onConfirm], so it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setMessage(args.getString("subtitle"))
            .setNegativeButton(args.getString("cancel"), null)
            .setPositiveButton(args.getString("confirm")) { _, _ -> onConfirm() }
            .create()
    }

    companion object {
        fun newInstance(title: String, subtitle: String, cancel: String, confirm: String) = ConfirmationDialog().apply {
            arguments = bundleOf("title" to title, "subtitle" to subtitle, "cancel" to cancel, "confirm" to confirm)
        }
    }
}

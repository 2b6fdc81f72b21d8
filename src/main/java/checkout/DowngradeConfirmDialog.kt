package checkout

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talrovo.R

/** Asks the host to confirm going back to a free invitation; [onConfirm] runs on yes. */
class DowngradeConfirmDialog(private val onConfirm: () -> Unit = {}) : DialogFragment() {

    /** Recreated after a rotation or a restored process, the dialog has lost [onConfirm], so it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.downgrade_confirm_title)
            .setMessage(R.string.downgrade_confirm_message)
            .setPositiveButton(R.string.downgrade_confirm_yes) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.global_cancel, null)
            .create()

    companion object {
        /** The event that the next dialog downgrades. */
        var eventId: String? = null
            private set

        fun prepare(eventId: String) {
            this.eventId = eventId
        }
    }
}

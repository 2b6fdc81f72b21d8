package limits

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talrovo.R

/** Tells that a free invitation can't go to this many guests; [onDismiss] runs when it closes. */
class GuestLimitDialog(private val onDismiss: () -> Unit = {}) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.guest_limit_title)
            .setMessage(R.string.guest_limit_message)
            .setPositiveButton(R.string.ok) { _, _ -> onDismiss() }
            .create()
}

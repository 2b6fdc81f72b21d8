/*
 * Shows AlertDialogFragment through its Rx showDialog on a BaseActivity and checks the single
 * Result each subscriber receives. The cases are a positive press with typed text, a negative
 * press, a cancel, and a positive press after the activity is recreated. `shown` idles the main
 * looper so the dialog is actually shown, then takes the latest dialog Robolectric recorded. Each
 * observer must get exactly one value and then complete.
 */
package dialogs

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AlertDialogFragmentTest {
    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

    /**
     * The fragment shows its dialog through posted main-thread work, so the looper is idled before
     * the latest dialog is read.
     */
    private fun shown(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Idling after the click lets the answer pass through posted work before the caller asserts.
     */
    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAnswerAndTheTypedTextReachTheCaller() {
        val promo = AlertDialogFragment().showDialog(activity, android.R.string.dialog_alert_title,
            android.R.string.ok, android.R.string.cancel, "Enter a code", "code").test()
        shown().apply {
            // The dialog's text field carries id android.R.id.edit. Its text comes back with the
            // positive answer.
            findViewById<EditText>(android.R.id.edit)!!.setText("SAVE10")
            press(DialogInterface.BUTTON_POSITIVE)
        }
        // A positive press gives true with the typed text, then completes.
        promo.assertValue(AlertDialogFragment.Result(true, "SAVE10")).assertComplete()

        // A negative press gives Result(false).
        val declined = AlertDialogFragment().showDialog(activity, negativeButton = android.R.string.cancel).test()
        shown().press(DialogInterface.BUTTON_NEGATIVE)
        declined.assertValue(AlertDialogFragment.Result(false)).assertComplete()

        val cancelled = AlertDialogFragment().showDialog(activity, message = "Gone").test()
        // Cancelling the dialog, rather than pressing a button, also gives Result(false).
        shown().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        cancelled.assertValue(AlertDialogFragment.Result(false)).assertComplete()
    }

    @Test
    fun theAnswerReachesTheCallerAfterTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(BaseActivity::class.java).setup()
        // The subscription is made before recreate() and must still receive the answer afterwards.
        val answer = AlertDialogFragment().showDialog(controller.get(), negativeButton = android.R.string.cancel).test()
        shown()
        controller.recreate()
        // After recreation the dialog is shown again, so shown() finds that new dialog to press.
        shown().press(DialogInterface.BUTTON_POSITIVE)
        answer.assertValue(AlertDialogFragment.Result(true)).assertComplete()
    }
}

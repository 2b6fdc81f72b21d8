package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.talrovo.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.UUID

/**
 * The app's alert dialog (also imported as EviteDialog): a title, a message, up to two buttons and,
 * when a hint is given, a text field. [showDialog] shows it and hands back the user's answer: the
 * Observable emits one [Result] (a cancelled dialog answers negative) and completes.
 */
class AlertDialogFragment : DialogFragment() {

    /** The answer: whether the positive button was chosen, and the text typed in the field, if any. */
    data class Result(val isPositive: Boolean, val code: String? = null)

    private companion object {
        /** Answers waiting for a dialog, kept by key so a recreated fragment reaches the same caller. */
        val pending = HashMap<String, PublishSubject<Result>>()
    }

    private val results: PublishSubject<Result> by lazy {
        val key = arguments?.getString("key")
        if (key == null) PublishSubject.create() else pending.getOrPut(key) { PublishSubject.create() }
    }
    private var input: EditText? = null

    /** A resource id of -1 leaves that part out. */
    fun showDialog(
        context: FragmentActivity,
        @StringRes titleText: Int = -1,
        @StringRes positiveButton: Int = R.string.ok,
        @StringRes negativeButton: Int = -1,
        message: String? = null,
        hint: String? = null,
        @DrawableRes iconId: Int = -1,
        cancelable: Boolean = true,
    ): Observable<Result> {
        arguments = bundleOf(
            "title" to titleText, "positive" to positiveButton, "negative" to negativeButton,
            "message" to message, "hint" to hint, "icon" to iconId,
            "key" to UUID.randomUUID().toString(),
        )
        isCancelable = cancelable
        show(context.supportFragmentManager, "AlertDialogFragment")
        return results
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
        args.getInt("title").takeIf { it != -1 }?.let { builder.setTitle(it) }
        args.getString("message")?.let { builder.setMessage(it) }
        args.getInt("icon").takeIf { it != -1 }?.let { builder.setIcon(it) }
        args.getString("hint")?.let { hint ->
            input = EditText(requireContext()).apply { id = android.R.id.edit; this.hint = hint }
            builder.setView(input)
        }
        builder.setPositiveButton(args.getInt("positive")) { _, _ -> answer(true) }
        args.getInt("negative").takeIf { it != -1 }?.let { builder.setNegativeButton(it) { _, _ -> answer(false) } }
        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        answer(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept only while the activity is recreated; a dialog gone unanswered lets go of its caller.
        if (activity?.isChangingConfigurations != true) arguments?.getString("key")?.let { pending.remove(it) }
    }

    private fun answer(positive: Boolean) {
        results.onNext(Result(positive, input?.text?.toString()))
        results.onComplete()
        arguments?.getString("key")?.let { pending.remove(it) }
    }
}

/*
 * Shows one reply's name and text with a Reply button and, when a reply id was passed, an Edit
 * button. Each button passes a UiEvent to the listener set from outside, and AlertDialog closes
 * the dialog after the tap.
 */
package com.talrovo.android.flows.invitation.guests

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talrovo.R

/** A reply's options: answer the guest whose post it is under, or edit the viewer's own reply. */
class ReplyOptionsDialog : DialogFragment() {
    /**
     * A no-op until setListener is called, so taps before that do nothing.
     */
    private var listener: (UiEvent) -> Unit = {}

    fun setListener(listener: (UiEvent) -> Unit) {
        this.listener = listener
    }

    /** Recreated after a rotation or a restored process, the dialog has lost [listener], so it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // All values come from the bundle built by newInstance; the !! calls require the post id,
        // the guest id and the text.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_NAME))
            .setMessage(args.getString(ARG_TEXT))
            .setPositiveButton(R.string.guest_list_reply) { _, _ ->
                listener(UiEvent.ReplyTapped(args.getString(ARG_POST_ID)!!, args.getString(ARG_GUEST_ID)!!))
            }
            .apply {
                // The Edit button is added only when newInstance got a non-null replyId; otherwise
                // only Reply shows.
                args.getString(ARG_REPLY_ID)?.let { replyId ->
                    setNeutralButton(R.string.guest_list_edit_reply) { _, _ ->
                        listener(UiEvent.EditReplyTapped(args.getString(ARG_POST_ID)!!, args.getString(ARG_GUEST_ID)!!, replyId, args.getString(ARG_TEXT)!!))
                    }
                }
            }
            .create()
    }

    companion object {
        private const val ARG_POST_ID = "postId"
        private const val ARG_GUEST_ID = "guestId"
        private const val ARG_NAME = "name"
        private const val ARG_TEXT = "text"
        private const val ARG_REPLY_ID = "replyId"

        /**
         * A null replyId is stored as null, so getString returns null and the Edit button is left
         * out.
         */
        fun newInstance(postId: String, guestId: String, name: String, text: String, replyId: String?) = ReplyOptionsDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_POST_ID, postId)
                putString(ARG_GUEST_ID, guestId)
                putString(ARG_NAME, name)
                putString(ARG_TEXT, text)
                putString(ARG_REPLY_ID, replyId)
            }
        }
    }
}

package com.talrovo.android.flows.invitation.guests

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talrovo.R

/** A reply's options: answer the guest whose post it is under. */
class ReplyOptionsDialog : DialogFragment() {
    private var listener: (UiEvent) -> Unit = {}

    fun setListener(listener: (UiEvent) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_NAME))
            .setMessage(args.getString(ARG_TEXT))
            .setPositiveButton(R.string.guest_list_reply) { _, _ ->
                listener(UiEvent.ReplyTapped(args.getString(ARG_POST_ID)!!, args.getString(ARG_GUEST_ID)!!))
            }
            .create()
    }

    companion object {
        private const val ARG_POST_ID = "postId"
        private const val ARG_GUEST_ID = "guestId"
        private const val ARG_NAME = "name"
        private const val ARG_TEXT = "text"

        fun newInstance(postId: String, guestId: String, name: String, text: String) = ReplyOptionsDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_POST_ID, postId)
                putString(ARG_GUEST_ID, guestId)
                putString(ARG_NAME, name)
                putString(ARG_TEXT, text)
            }
        }
    }
}

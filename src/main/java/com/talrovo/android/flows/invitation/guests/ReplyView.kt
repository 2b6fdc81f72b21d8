package com.talrovo.android.flows.invitation.guests

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/** One reply under a guest: who wrote it and what. A tap toggles the replies, a long press offers the reply's options. */
class ReplyView(context: Context) : LinearLayout(context) {
    private val avatar = ImageView(context)
    private val name = TextView(context)
    private val text = TextView(context)
    private var listener: (UiEvent) -> Unit = {}

    init {
        addView(avatar, LayoutParams(48, 48))
        addView(name)
        addView(text)
    }

    fun setReply(reply: GuestListItem.Reply) {
        name.text = reply.guestName
        text.text = reply.text
        setOnClickListener { listener(UiEvent.RepliesToggled(reply.postId)) }
        setOnLongClickListener { listener(UiEvent.ShowReplyOptions(reply)); true }
    }

    fun setUiEventListener(listener: (UiEvent) -> Unit) {
        this.listener = listener
    }

    fun setAvatar(@DrawableRes res: Int) = avatar.setImageResource(res)

    fun setName(value: String) {
        name.text = value
    }
}

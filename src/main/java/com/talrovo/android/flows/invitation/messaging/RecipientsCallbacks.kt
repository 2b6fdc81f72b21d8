package com.talrovo.android.flows.invitation.messaging

import android.content.Context
import com.talrovo.android.models.v3.event.guests.Guest

/** The screen that recipient lists report to: their guests, their counts, and the choice of message type. */
interface RecipientsCallbacks : QViewModel.ContextOwner {
    fun onGuestsChanged(guests: MutableList<Guest>) {}

    override fun getContext(): Context

    fun openGroupMessageChoice()

    fun onTabCountChanged(count: Int) {}
}

package com.talrovo.android.flows.invitation.guests

import androidx.annotation.StringRes
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.widgets.EviteEditText

/** A row of the guest list: a reply group's header, or a guest of that group. */
sealed class GuestListItem {
    /** [title] is a reply group's title, formatted with the group's [count]. */
    class Header(@StringRes val title: Int, val count: Int) : GuestListItem()

    data class Guest(
        val id: String,
        val guestId: String?,
        val displayName: String,
        val avatarId: String,
        val photoUrl: String? = null,
        val postId: String? = null,
        val replies: List<Reply>? = null,
        var repliesExpanded: Boolean = false
    ) : GuestListItem() {
        /** Only the first reply is shown until the guest's replies are expanded. */
        val hasMoreReplies get() = (replies?.size ?: 0) > 1
    }

    /** A reply to the guest's post [postId]; [replyId] is set on the viewer's own replies, which the viewer may edit. */
    data class Reply(val postId: String, val guestId: String, val guestName: String, val text: String, val replyId: String?) {
        val name get() = guestName
    }
}

/** What the guest list screen shows. */
data class ListState(
    val items: List<GuestListItem>? = null,
    val isRefreshing: Boolean = false,
    val isUpdated: Boolean = false,
    val isReplying: Boolean = false,
    val scrollPosition: Int? = null
)

/** What the user does on the guest list screen. */
sealed class UiEvent {
    data class LoadMore(val forward: Boolean, val firstVisiblePosition: Int) : UiEvent()
    object RsvpRequiredAction : UiEvent()
    data class ReplyToGuest(val replyId: String, val parentPostId: String, val text: String, val parentGuestId: String) : UiEvent()
    data class PostReply(val parentPostId: String, val text: String, val parentGuestId: String) : UiEvent()
    object ReplyFieldTap : UiEvent()
    object MessageTap : UiEvent()
    object RemindTap : UiEvent()
    object RemoveTap : UiEvent()
    object FilterTap : UiEvent()
    data class GuestUpdated(val guestId: String, val hasNameChanged: Boolean, val hasRsvpChanged: Boolean, val isRemoved: Boolean) : UiEvent()
    object AddGuests : UiEvent()
    object ShareEventLink : UiEvent()
    data class RepliesToggled(val postId: String) : UiEvent()
    data class ShowReplyOptions(val data: GuestListItem.Reply) : UiEvent()
    data class GuestTapped(val guest: GuestListItem.Guest) : UiEvent()
    data class ReplyTapped(val postId: String, val guestId: String) : UiEvent()
    data class EditReplyTapped(val parentPostId: String, val parentGuestId: String, val replyId: String, val text: String) : UiEvent()
}

/** What the guest list screen does once, in answer to the view model. */
sealed class GuestListAction {
    data class EditGuest(val guestId: String) : GuestListAction()
    data class ScrollTo(val position: Int) : GuestListAction()
    object ShowRsvpRequired : GuestListAction()
    data class OpenRsvp(val rsvpStatus: String?) : GuestListAction()
    data class ShowReplyBox(val parentPostId: String, val parentGuestId: String) : GuestListAction()
    data class EditReply(val parentPostId: String, val parentGuestId: String, val replyId: String, val text: String) : GuestListAction()
    data class InviteGuests(val eventDetails: EventDetails, val isHost: Boolean) : GuestListAction()
    data class ShareEvent(val title: String, val link: String, val message: String, val isPremium: Boolean) : GuestListAction()
}

/** Sets the field's text, as [EviteEditText.text] does. */
fun EviteEditText.setText(value: String?) {
    text = value
}

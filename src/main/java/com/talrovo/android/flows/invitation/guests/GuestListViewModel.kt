package com.talrovo.android.flows.invitation.guests

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.avatar.DefaultAvatarColor
import com.talrovo.android.models.EventData
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.PostsRepository
import extensions.ErrorHandler
import extensions.applySchedulers
import guestlist.GuestListFragment
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import util.OneTimeEvent
import kotlin.math.abs

/**
 * An event's guests grouped by their reply (yes, maybe, no, no reply), each group under a header
 * with its count. The host edits a guest by tapping it; guests' posts are answered from the reply box.
 */
class GuestListViewModel(
    private val eventId: String,
    private val eventRepository: EventRepository,
    private val postsRepository: PostsRepository,
    private val resources: Resources
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val listStateLive = MutableLiveData<ListState>()
    private val loadingLive = MutableLiveData(false)
    private val uiEventsLive = MutableLiveData<OneTimeEvent<GuestListAction>>()
    val listState: LiveData<ListState> get() = listStateLive
    val loadingState: LiveData<Boolean> get() = loadingLive
    val uiEvents: LiveData<OneTimeEvent<GuestListAction>> get() = uiEventsLive
    private var eventData: EventData? = null
    val eventDetails: EventDetails? get() = eventData?.eventDetails

    init {
        load(isRefreshing = true)
    }

    fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.GuestTapped -> event.guest.guestId?.takeIf { eventData?.isCurrentUserHost == true }
                ?.let { send(GuestListAction.EditGuest(it)) }
            is UiEvent.ReplyTapped -> {
                listStateLive.value = listStateLive.value?.copy(isReplying = true, isRefreshing = false, isUpdated = false, scrollPosition = null)
                send(GuestListAction.ShowReplyBox(event.postId, event.guestId))
            }
            is UiEvent.PostReply -> change(postsRepository.sendReply(event.parentPostId, event.text))
            is UiEvent.ReplyToGuest -> change(postsRepository.updateReply(event.parentPostId, event.replyId, event.text))
            is UiEvent.GuestUpdated -> load(isRefreshing = false)
            UiEvent.RsvpRequiredAction -> send(GuestListAction.OpenRsvp(null))
            UiEvent.AddGuests -> eventData?.let { send(GuestListAction.InviteGuests(it.eventDetails, it.isCurrentUserHost)) }
            UiEvent.ShareEventLink -> eventData?.event?.let { event ->
                val link = event.shortlink.orEmpty()
                send(GuestListAction.ShareEvent(event.title, link, resources.getString(R.string.share_event_link_message, event.title, link)))
            }
            // The whole list is loaded at once, and the other taps have nothing more to show here.
            else -> Unit
        }
    }

    /** A guest's default avatar, the same one for the same [id]. */
    @DrawableRes
    fun avatarRes(id: String?): Int {
        val colors = DefaultAvatarColor.values()
        return colors[abs((id ?: "").hashCode() % colors.size)].drawableId
    }

    private fun send(action: GuestListAction) {
        uiEventsLive.value = OneTimeEvent(action)
    }

    private fun change(call: Single<*>) {
        call.applySchedulers().subscribe({ load(isRefreshing = false) }, ErrorHandler).addTo(disposables)
    }

    private fun load(isRefreshing: Boolean) {
        loadingLive.value = true
        eventRepository.getEventData(eventId)
            .doFinally { loadingLive.value = false }
            .subscribe({ data ->
                eventData = data
                listStateLive.value = ListState(rows(data), isRefreshing = isRefreshing, isUpdated = !isRefreshing)
            }, ErrorHandler)
            .addTo(disposables)
    }

    private fun rows(data: EventData): List<GuestListItem> =
        GuestListFragment.groupByReply(data.guestList).flatMap { (reply, guests) ->
            listOf(GuestListItem.Header(GuestListFragment.REPLY_TITLES.getValue(reply), guests.size)) +
                guests.map { GuestListItem.Guest(it.guestId, it.guestId, it.name, it.guestId, it.avatarUrl) }
        }

    override fun onCleared() {
        disposables.dispose()
    }
}

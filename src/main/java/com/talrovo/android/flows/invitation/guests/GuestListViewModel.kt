/*
 * Builds the guest list screen's state from the event data and its guests' posts. It turns each
 * UiEvent into either a one-time GuestListAction for the view or a repository call. A load fetches
 * the event data, then the guests' posts with their replies, and publishes the rows as a new
 * ListState; each successful change call reloads the same way. eventData is replaced by each load
 * and is what dispatch reads for host checks, so until the first load succeeds those branches do
 * nothing.
 */
package com.talrovo.android.flows.invitation.guests

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.avatar.DefaultAvatarColor
import com.talrovo.android.legacy.api.data.Replies
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.EventData
import com.talrovo.android.models.v3.event.guests.RSVP
import com.talrovo.android.models.v3.event.guests.getRsvp
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.GuestRepository
import com.talrovo.android.repositories.PostsRepository
import extensions.ErrorHandler
import extensions.applySchedulers
import guestlist.GuestListFragment
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import util.OneTimeEvent
import kotlin.math.abs

/**
 * An event's guests grouped by their reply (yes, maybe, no, no reply), each group under a header
 * with its count. The host edits a guest by tapping it and reminds the guests who have not replied;
 * each guest's newest post in the feed shows its replies, answered from the reply box.
 */
class GuestListViewModel(
    private val eventId: String,
    private val eventRepository: EventRepository,
    private val postsRepository: PostsRepository,
    private val guestRepository: GuestRepository,
    private val resources: Resources
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val listStateLive = MutableLiveData<ListState>()
    private val loadingLive = MutableLiveData(false)
    private val uiEventsLive = MutableLiveData<OneTimeEvent<GuestListAction>>()
    val listState: LiveData<ListState> get() = listStateLive
    val loadingState: LiveData<Boolean> get() = loadingLive
    val uiEvents: LiveData<OneTimeEvent<GuestListAction>> get() = uiEventsLive
    /**
     * Set only by a successful load.
     */
    private var eventData: EventData? = null
    val eventDetails: EventDetails? get() = eventData?.eventDetails

    /**
     * The first load is marked refreshing; later reloads pass false, which sets isUpdated instead.
     */
    init {
        load(isRefreshing = true)
    }

    fun dispatch(event: UiEvent) {
        // Tapping a guest opens the editor only for the host, and only when the guest has an id.
        // Toggling replies flips repliesExpanded on the rows with that postId and clears the
        // reload flags and scrollPosition, so the view does not treat the copy as a reload.
        when (event) {
            is UiEvent.GuestTapped -> event.guest.guestId?.takeIf { eventData?.isCurrentUserHost == true }
                ?.let { send(GuestListAction.EditGuest(it)) }
            is UiEvent.ReplyTapped -> openReplyBox(GuestListAction.ShowReplyBox(event.postId, event.guestId))
            is UiEvent.EditReplyTapped -> openReplyBox(GuestListAction.EditReply(event.parentPostId, event.parentGuestId, event.replyId, event.text))
            is UiEvent.RepliesToggled -> listStateLive.value = listStateLive.value?.let { state ->
                state.copy(items = state.items?.map { if (it is GuestListItem.Guest && it.postId == event.postId) it.copy(repliesExpanded = !it.repliesExpanded) else it },
                    isRefreshing = false, isUpdated = false, scrollPosition = null)
            }
            // Only a guest who has replied takes part in the replies.
            UiEvent.ReplyFieldTap -> if (eventData?.isCurrentUserHost == false && eventData?.userInGuestList?.getRsvp() == RSVP.NO_REPLY) send(GuestListAction.ShowRsvpRequired)
            // Resends to each guest with no reply, one after another; toList makes them one
            // Single, so the list reloads once, after the last one succeeds. With no such guest
            // the reload still runs; a failure goes to ErrorHandler with no reload.
            UiEvent.RemindTap -> eventData?.takeIf { it.isCurrentUserHost }?.let { data ->
                change(Observable.fromIterable(data.guestList.filter { it.getRsvp() == RSVP.NO_REPLY })
                    .concatMapSingle { guestRepository.resend(eventId, it.guestId) }.toList())
            }
            is UiEvent.PostReply -> change(postsRepository.sendReply(event.parentPostId, event.text))
            is UiEvent.ReplyToGuest -> change(postsRepository.updateReply(event.parentPostId, event.replyId, event.text))
            is UiEvent.GuestUpdated -> load(isRefreshing = false)
            UiEvent.RsvpRequiredAction -> send(GuestListAction.OpenRsvp(null))
            UiEvent.AddGuests -> eventData?.let { send(GuestListAction.InviteGuests(it.eventDetails, it.isCurrentUserHost)) }
            UiEvent.ShareEventLink -> eventData?.event?.let { event ->
                val link = event.shortlink.orEmpty()
                send(GuestListAction.ShareEvent(event.title, link, resources.getString(R.string.share_event_link_message, event.title, link), event.isPremium))
            }
            // The whole list is loaded at once; Message, Remove and Filter have no screen, selection or picker to open.
            else -> Unit
        }
    }

    /** A guest's default avatar, the same one for the same [id]. */
    @DrawableRes
    fun avatarRes(id: String?): Int {
        val colors = DefaultAvatarColor.values()
        // The remainder can be negative, so abs keeps the index between 0 and size - 1: a hash of
        // -7 with 5 colors gives -7 % 5 = -2, so index 2. A null id gets the same color as an
        // empty one.
        return colors[abs((id ?: "").hashCode() % colors.size)].drawableId
    }

    private fun openReplyBox(action: GuestListAction) {
        // Before the first load the state stays null, but the action is still sent.
        listStateLive.value = listStateLive.value?.copy(isReplying = true, isRefreshing = false, isUpdated = false, scrollPosition = null)
        send(action)
    }

    private fun send(action: GuestListAction) {
        uiEventsLive.value = OneTimeEvent(action)
    }

    private fun change(call: Single<*>) {
        // On error the list is left as it was.
        call.applySchedulers().subscribe({ load(isRefreshing = false) }, ErrorHandler).addTo(disposables)
    }

    private fun load(isRefreshing: Boolean) {
        // Cleared in doFinally on success, error or disposal alike.
        loadingLive.value = true
        // Posts are fetched after the event data because they are matched against its guest list.
        // The pair carries both into one update, so eventData and the rows come from the same
        // load.
        eventRepository.getEventData(eventId)
            .flatMap { data -> guestPosts(data).applySchedulers().map { data to it } }
            .doFinally { loadingLive.value = false }
            .subscribe({ (data, posts) ->
                eventData = data
                listStateLive.value = ListState(rows(data, posts), isRefreshing = isRefreshing, isUpdated = !isRefreshing)
            }, ErrorHandler)
            .addTo(disposables)
    }

    /** Each guest's newest post in the feed and its replies, by the guest's user id. */
    private fun guestPosts(data: EventData): Single<Map<String, Pair<String, List<Replies.Reply>>>> =
        postsRepository.getAllPosts().flattenAsObservable { posts ->
            posts.filter { post -> data.guestList.any { it.userId != null && it.userId == post.creatorId } }.distinctBy { it.creatorId }
        }.concatMapSingle { post -> postsRepository.getReplies(post.id, refresh = true).map { post to it } }
            .toMap({ (post, _) -> post.creatorId!! }, { (post, replies) -> post.id to replies })

    /**
     * Each reply group gives a Header with its title and size, then one Guest row per guest. A
     * guest with no user id or no post gets a null postId and null replies, so postId!! runs only
     * when a post was found. A reply keeps its id only when the current user wrote it.
     */
    private fun rows(data: EventData, posts: Map<String, Pair<String, List<Replies.Reply>>>): List<GuestListItem> =
        GuestListFragment.groupByReply(data.guestList).flatMap { (reply, guests) ->
            listOf(GuestListItem.Header(GuestListFragment.REPLY_TITLES.getValue(reply), guests.size)) +
                guests.map { guest ->
                    val (postId, replies) = guest.userId?.let { posts[it] } ?: (null to null)
                    GuestListItem.Guest(guest.guestId, guest.guestId, guest.name, guest.guestId, guest.avatarUrl, postId, replies?.map { reply ->
                        GuestListItem.Reply(postId!!, guest.guestId, reply.creator?.name.orEmpty(), reply.comment.orEmpty(), reply.id.takeIf { reply.creatorId == data.currentUserId })
                    })
                }
        }

    override fun onCleared() {
        // Stops any load or change still running, so no callback writes to the LiveData
        // afterwards.
        disposables.dispose()
    }
}

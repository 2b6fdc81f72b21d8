package extensions

import android.content.Context
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.QConstants
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.flows.invitation.messaging.model.WidgetContent
import com.talrovo.android.flows.invitation.messaging.model.avatar.toAvatarData
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.v3.event.CurrentUserRsvp
import com.talrovo.android.models.v3.event.guests.GUEST_TYPE_COHOST
import com.talrovo.android.models.v3.event.guests.GUEST_TYPE_HOST
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.widgets.StackedAvatarWidget
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Runs on the schedulers' threads at once and keeps its result for later subscribers. */
fun <T> Single<T>.toHotSingle(schedulers: SchedulerConfig): Single<T> = applySchedulers(schedulers).cache()

fun Completable.toHotCompletable(schedulers: SchedulerConfig): Completable = applySchedulers(schedulers).cache()

fun <T> Observable<T>.toHotFlowable(schedulers: SchedulerConfig): Flowable<T> =
    toFlowable(BackpressureStrategy.LATEST).applySchedulers(schedulers)

/** A failure that the user is not told of: it is logged. */
fun Throwable.toSilent() = logError()

fun <T> Single<T>.subscribeSafely(tag: String, onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { logging.AppLogger.logError("[$tag] ${it.message}") }

/** The members of a hub: each guest's user id. */
fun Collection<Guest>.toHubUsers(): Map<String, Boolean> = mapNotNull { it.userId }.associateWith { true }

val CurrentUserRsvp.isAttendingVirtually: Boolean
    get() = userType == "virtual"

fun CurrentUserRsvp.isHostOfEvent(): Boolean = host || guestType == GUEST_TYPE_HOST || guestType == GUEST_TYPE_COHOST

/** A guest whom any guest may write to directly: the event's host or a cohost. */
fun Guest.isMutualFriend(): Boolean = guestType == GUEST_TYPE_HOST || guestType == GUEST_TYPE_COHOST

/** The list that an event has before anyone is invited: its hosts alone. */
fun List<Guest>.isInitialGuestList(): Boolean = all { it.guestType == GUEST_TYPE_HOST }

fun groupGuestsByRsvp(guests: List<Guest>): Map<String, List<Guest>> = guests.groupBy { it.rsvpResponse }

fun guestsForCategory(guestsByRsvp: Map<String, List<Guest>>, rsvp: String): List<Guest> = guestsByRsvp[rsvp].orEmpty()

/** Guests per reply; a free legacy event has no "maybe", so its maybes count as no reply. */
fun countGuestsByRsvp(guests: List<Guest>, isPremium: Boolean, isFabric: Boolean): Map<String, Int> =
    guests.groupingBy { if (!isPremium && !isFabric && it.rsvpResponse == "maybe") "undecided" else it.rsvpResponse }.eachCount()

fun WidgetContent.getVotedUserIds(option: String): Set<String> = votesByOption[option]?.keys.orEmpty()

fun QMessageHub.type(): QMessageType? = when (groupCategory) {
    "h2g", "ch2g" -> QMessageType.ONE_TO_ONE
    "group" -> QMessageType.GROUP_CHAT
    "broadcast" -> if (QConstants.VIRTUAL_BROADCAST_OPTIONS.matches(firebaseKey.orEmpty())) QMessageType.VIRTUAL_BROADCAST else QMessageType.CUSTOM_BROADCAST
    else -> null
}

/** Fills what a hub shows beside its messages: the other guests in it and their avatars. */
fun QMessageHub.loadHub(currentRsvp: CurrentUserRsvp?, guestMap: Map<String, Guest>, @Suppress("UNUSED_PARAMETER") event: Event?) {
    otherGuests = users.orEmpty().keys.filter { it != currentRsvp?.userId }.mapNotNull { guestMap[it] }
    stackedAvatarData = StackedAvatarWidget.StackedAvatarData(otherGuests.orEmpty().map { it.toAvatarData() })
}

/** The RSVP category whose recipients page lists the guest. */
val Guest.eviteType: String
    get() = rsvpResponse

/** Fills the hub as loadHub does; a group without a name is named after its other guests. */
fun QMessageHub.updateDetails(currentRsvp: CurrentUserRsvp?, guestMap: Map<String, Guest>, event: Event?) {
    loadHub(currentRsvp, guestMap, event)
    if (groupName.isNullOrBlank()) groupName = otherGuests.orEmpty().joinToString { it.name }
}

/** The hubs as the hub list shows them: a thread with no message yet says so. */
fun List<QMessageHub>.prepareForDisplay(context: Context?, @Suppress("UNUSED_PARAMETER") currentRsvp: CurrentUserRsvp?,
                                        @Suppress("UNUSED_PARAMETER") guestMap: Map<String, Guest>, @Suppress("UNUSED_PARAMETER") event: Event?): List<QMessageHub> =
    onEach { hub -> if (hub.messageStub == null) hub.messageStub = context?.getString(R.string.message_hub_no_messages) }

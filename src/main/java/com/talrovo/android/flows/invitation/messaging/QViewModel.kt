/*
 * Base view model for an event's messaging screens. On attach it subscribes to the error,
 * event-plus-guest-list, user-group, hubs-updated and selected-guest streams, and keeps their
 * latest values in fields and LiveData that later actions read. Mute and snooze settings live in
 * SharedPreferences under keys built from a hub's firebaseKey, falling back to the active hub's,
 * and each change is also passed to the hub repository. Chat actions record an analytics event,
 * create a group between notifyStop and notifyStart, then select the hub and start
 * QMessageActivity. currentRsvp and event read null until the combined event stream has delivered
 * details.
 */
package com.talrovo.android.flows.invitation.messaging

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.GroupChat
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.flows.invitation.messaging.model.QUsersGroups
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.CurrentUserRsvp
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.user.User
import com.talrovo.android.repositories.ErrorRepository
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.EviteError
import com.talrovo.android.repositories.GuestListCache
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.viewmodels.LifecycleViewModel

import extensions.isAttendingVirtually
import extensions.isInitialGuestList
import extensions.loadHub
import extensions.subscribeWithErrorHandler
import extensions.toHotCompletable
import extensions.toHotFlowable
import extensions.toHotSingle
import extensions.toHubUsers
import extensions.toSilent
import hub.QMessageHubRepository
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import logging.AppLogger
import org.koin.java.KoinJavaComponent
import analytics.Analytics

import java.util.concurrent.TimeUnit

/**
 * T is the attached view. launchChat takes from it the Context used to start the chat activity.
 */
abstract class QViewModel<T : QViewModel.ContextOwner>(
        protected val eventId: String,
        val schedulers: SchedulerConfig
) : LifecycleViewModel<T>()  {

    /**
     * Views must be lifecycle owners and may return a null Context, which launchChat passes on
     * unchanged.
     */
    interface ContextOwner : LifecycleOwner {
        fun getContext(): Context?
    }

    /**
     * Used as the source string in analytics events and in posted EviteErrors.
     */
    private val tag = "QViewModel"
    // Lazily resolved from the dependency container
    protected val mGuestListCache: GuestListCache by lazy {
        KoinJavaComponent.get(GuestListCache::class.java)
    }
    val hubRepository: QMessageHubRepository by lazy {
        KoinJavaComponent.get(QMessageHubRepository::class.java)
    }
    protected val errorRepository: ErrorRepository by lazy {
        KoinJavaComponent.get(ErrorRepository::class.java)
    }
    protected val eventRepository: EventRepository by lazy {
        KoinJavaComponent.get(EventRepository::class.java)
    }
    private val userRepository: IUserRepository by lazy {
        KoinJavaComponent.get(IUserRepository::class.java)
    }
    /**
     * Exposed as read-only LiveData, but attach casts it back to MutableLiveData to publish each
     * new EventDetails.
     */
    val eventDetails: LiveData<EventDetails?> = MutableLiveData<EventDetails?>()
    /**
     * Read once at construction, so hubRepository is resolved right away rather than lazily on
     * first use.
     */
    var currentHub: QMessageHub? = hubRepository.getActiveHub()
        private set
    /**
     * updateGuestState fills this with the event's private-guest-list option.
     */
    val mutedLiveData: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>() }
    /**
     * Stays true until the combined stream delivers a guest list, then follows isInitialGuestList
     * for each emission.
     */
    var isInitialLoad = true
    /**
     * Calling the repository here also resolves userRepository during construction.
     */
    val signedInUser: User? = userRepository.getSignedInUser()
    private val preferences: SharedPreferences by lazy {
        KoinJavaComponent.get(SharedPreferences::class.java)
    }
    var guests: List<Guest>? = null
    protected var usersGroups: List<QUsersGroups>? = null
    /**
     * Replaced by every selected-guest emission after attach, and read again from the cache by
     * broadcastMessage.
     */
    var selectedGuests: Set<Guest>? = null
    /**
     * Null until eventDetails holds a value; createGroupAndLaunch returns early without an rsvp
     * id.
     */
    protected open val currentRsvp: CurrentUserRsvp?
        get() = eventDetails.getValue()?.currentUserRsvp

    protected open val event: Event?
        get() = eventDetails.getValue()?.event

    /**
     * Invoked for each error on errorRepository's subject once attached, including the 9001 errors
     * posted by this class.
     */
    abstract fun showError(err: EviteError)

    /**
     * Invoked after hubRepository.updateGuest succeeds for the guest matching the current rsvp.
     */
    abstract fun onGuestStatusChanged()
    /**
     * Called only when the hubs-updated stream emits true.
     */
    open fun onHubsUpdated() {}

    //Refresh the guest list
    fun refreshGuestList() {
        mGuestListCache.reFetchGuestList()
    }

    val isHost: Boolean
        get() {
            return currentRsvp?.host ?: false
        }

    /**
     * Flips the stored flag rather than reading the repository's state. Muting also zeroes the
     * snooze hours and sets snooze-until to Long.MAX_VALUE, which formatSnoozeTime shows as an
     * empty string. Unmuting leaves the snooze keys as they are. commit writes synchronously, so
     * later reads see the new value.
     */
    @SuppressLint("ApplySharedPref")
    fun toggleNotificationMute(hub: QMessageHub?=null) {
        hubRepository.toggleMute(hub)
        val editor = preferences.edit()
        val muted = !preferences.getBoolean(resolveMutedKey(hub), false)
        editor.putBoolean(resolveMutedKey(hub), muted)
        if (muted) {
            editor.putInt(resolveSnoozeTimeKey(hub), 0)
            editor.putLong(resolveSnoozeUntilKey(hub), Long.MAX_VALUE)
        }
        editor.commit()
    }

    /**
     * For example, firebaseKey "abc" gives "abc_q_notifications_muted".
     */
    fun buildMutedKey(hub: QMessageHub): String {
        return hub.firebaseKey + "_q_notifications_muted"
    }

    /**
     * A null hub means the active hub. With no active hub, Kotlin's nullable string concatenation
     * gives the key "null_q_notifications_muted".
     */
    fun resolveMutedKey(hub: QMessageHub?): String {
        return if (hub == null) {
            (hubRepository.getActiveHub()?.firebaseKey + "_q_notifications_muted")
        } else {
            buildMutedKey(hub)
        }
    }

    fun buildSnoozeTimeKey(hub: QMessageHub): String {
        return hub.firebaseKey + "_q_notifications_snoozed_time"
    }

    /**
     * Follows the same null-hub fallback as resolveMutedKey, with the snoozed-time suffix.
     */
    fun resolveSnoozeTimeKey(hub: QMessageHub?): String {
        return if (hub == null) {
            (hubRepository.getActiveHub()?.firebaseKey + "_q_notifications_snoozed_time")
        } else {
            buildSnoozeTimeKey(hub)
        }
    }

    fun buildSnoozeUntilKey(hub: QMessageHub): String {
        return hub.firebaseKey + "_q_notifications_snoozed_until"
    }

    /**
     * Follows the same null-hub fallback, with the snoozed-until suffix.
     */
    fun resolveSnoozeUntilKey(hub: QMessageHub?): String {
        return if (hub == null) {
            (hubRepository.getActiveHub()?.firebaseKey + "_q_notifications_snoozed_until")
        } else {
            buildSnoozeUntilKey(hub)
        }
    }

    /**
     * Reports snoozed only when the stored hours are above zero and the until time is still ahead.
     * For example, hours 2 with until = now + 1h gives true. With until in the past, the method
     * clears both keys and returns false. Muting stores hours 0, so a muted hub reports not
     * snoozed.
     */
    @SuppressLint("ApplySharedPref")
    fun areNotificationsSnoozed(hub: QMessageHub?=null): Boolean {
        val snoozeTimeKey = resolveSnoozeTimeKey(hub)
        val snoozeTime: Int = preferences.getInt(snoozeTimeKey, 0)
        val snoozedUntilKey = resolveSnoozeUntilKey(hub)
        val snoozedUntil = preferences.getLong(snoozedUntilKey, 0)
        val now = System.currentTimeMillis()
        var snoozed = false
        if (snoozeTime > 0) {
            if (snoozedUntil > now) {
                snoozed = true
            } else {
                val editor = preferences.edit()
                editor.putInt(snoozeTimeKey, 0)
                editor.putLong(snoozedUntilKey, 0)
                editor.commit()
            }
        }
        return snoozed
    }

    /**
     * Returns false when no flag is stored for the hub.
     */
    fun areNotificationsMuted(hub: QMessageHub?=null): Boolean {
        return preferences.getBoolean(resolveMutedKey(hub), false)
    }

    /**
     * The repository receives only snoozeUntil, in epoch milliseconds, not the hub. Snoozing
     * clears the stored mute flag, so the two states exclusively share the snooze keys.
     */
    @SuppressLint("ApplySharedPref")
    fun setNotificationSnooze(snoozeHours: Int, snoozeUntil: Long, hub: QMessageHub?=null) {
        hubRepository.snoozeNotifications(snoozeUntil)
        val editor = preferences.edit()
        editor.putInt(resolveSnoozeTimeKey(hub), snoozeHours)
        editor.putLong(resolveSnoozeUntilKey(hub), snoozeUntil)
        editor.putBoolean(resolveMutedKey(hub), false)
        editor.commit()
    }

    /**
     * Builds the remaining time from snooze-until minus now. A missing key reads 0, so the
     * remaining time is negative and the result is empty.
     */
    fun formatSnoozeTime(res: Resources, hub: QMessageHub?=null): String {
        val snoozeUntilKey = resolveSnoozeUntilKey(hub)
        val snoozeUntil = preferences.getLong(snoozeUntilKey, 0)
        // Long.MAX_VALUE is the value toggleNotificationMute writes when muting.
        if (snoozeUntil == java.lang.Long.MAX_VALUE) {
            return ""
        }
        val remaining = snoozeUntil - System.currentTimeMillis()
        // Worked example: remaining 5,430,000 ms gives hours 1, minutes 90 − 60 = 30 and seconds
        // 5430 − 5400 = 30. The text is "1" plus the hour plural and "30" plus the minute plural.
        val hours = TimeUnit.MILLISECONDS.toHours(remaining)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remaining) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remaining))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remaining) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining))
        val display = StringBuilder()
        if (hours > 0) {
            display.append(hours.toString() + " " + res.getQuantityString(R.plurals.hour_plural, hours.toInt()))
        }
        // Once hours are shown, minutes are appended even when zero, e.g. "2 hours 0 minutes".
        if (minutes > 0 || display.isNotEmpty()) {
            if (display.isNotEmpty()) {
                display.append(" ")
            }
            display.append(minutes.toString() + " " + res.getQuantityString(R.plurals.minute_plural, minutes.toInt()))
        }
        // Seconds only matter when nothing else was written. For example, 45 s remaining gives "<
        // 1 min".
        if (seconds > 0 || display.isNotEmpty()) {
            if (display.isEmpty()) {
                display.append("< 1 min")
            }
        }
        return display.toString()
    }

    fun deleteMessage(hubToDelete: QMessageHub?=null) {
        // Falls back to the active hub and does nothing when neither exists.
        val hub = hubToDelete ?: hubRepository.getActiveHub() ?: return
        hubRepository.deleteHub(hub)
    }

    /**
     * Guests without a userId are dropped, and an all-filtered list is still sent to the
     * repository. omitCreator is passed straight to createGroup. notifyStart runs in doFinally
     * after both success and failure. Failures are silenced and posted as EviteError 9001, which
     * reaches showError through attach.
     */
    protected fun createGroupAndLaunch(users: Collection<Guest?>?,
                              type: QMessageType,
                              hubBuilder: (GroupChat) -> QMessageHub,
                              omitCreator: Boolean = false) {
        val ownerId = currentRsvp?.id
        if (ownerId.isNullOrBlank() || users == null) {
            return
        }
        val userIds = users.filterNotNull().filter { !it.userId.isNullOrBlank() }.map { it.userId!! }

        notifyStop()
        disposables += hubRepository.createGroup(ownerId, userIds, omitCreator)
            .toHotSingle(schedulers)
            .doFinally {
                notifyStart()
            }
            .subscribe({ groupChat ->
                AppLogger.debug("Successful group creation: $groupChat")
                launchChat(type, hubBuilder(groupChat))
            }) { err ->
                err.toSilent()
                errorRepository.postError(EviteError(9001, tag, err))
            }
    }

    /**
     * Expects event details to be loaded, because event is asserted non-null for its id.
     */
    private fun trackTypeSelected(type: QMessageType) {
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.QMessageTypeSelected(
                "tapEvent",
                event!!.id,
                type.readableName,
                tag
            )
        )
    }

    /**
     * The hub is loaded with the rsvp, guest map and event before it is selected and the activity
     * starts. The activity receives view's Context, or null when no view is attached.
     */
    protected open fun launchChat(type: QMessageType, hub: QMessageHub, defaultMessage: Int? = null) {
        hub.loadHub(
                currentRsvp,
                mGuestListCache.guestMap,
                event)
        hubRepository.selectHub(hub, true)

        QMessageActivity.start(
            view?.getContext(),
            type,
            currentRsvp?.host ?: false,
            event!!.id,
            defaultMessage
        )
    }

    fun broadcastMessage() {
        // The subscription below copies the cache's selection a main-thread turn later, so a reply
        // group selected just before this call is read from the cache itself, as refreshGuests does.
        selectedGuests = mGuestListCache.selectedGuestListSubject.value?.toSet()
        // With nothing selected, there is no analytics event and no chat.
        if (selectedGuests.isNullOrEmpty()) {
            return
        }

        // A non-empty id marks a virtual selected group. For virtual attendees, that id is used
        // directly as the firebaseKey, and no group is created.
        val guid = mGuestListCache.isSelectedGroupVirtual()
        if (!guid.isNullOrEmpty() && currentRsvp?.isAttendingVirtually == true) {
            trackTypeSelected(QMessageType.VIRTUAL_BROADCAST)
            launchChat(QMessageType.VIRTUAL_BROADCAST, QMessageHub().also {
                it.firebaseKey = guid
                it.groupCategory = "broadcast"
                it.users = selectedGuests?.toHubUsers()
            })
        } else {
            val type = QMessageType.CUSTOM_BROADCAST
            trackTypeSelected(type)
            // Custom broadcasts create a new group with the creator omitted.
            createGroupAndLaunch(selectedGuests, type, { groupChat: GroupChat ->
                QMessageHub().also {
                    it.firebaseKey = groupChat.groupId
                    it.groupCategory = "broadcast"
                    it.users = selectedGuests?.toHubUsers()
                }
            }, true)
        }
    }

    /**
     * A null hub leaves the active group. The error is silenced before onError, and notifyStart
     * follows either callback.
     */
    fun leaveGroup(hub: QMessageHub? = null, onSuccess: () -> Unit, onError: () -> Unit) {
        this@QViewModel.notifyStop()
        disposables += (hub
            ?.let { hubRepository.leaveGroup(it) }
            ?: hubRepository.leaveActiveGroup())
            .toHotCompletable(schedulers)
            .doFinally { notifyStart() }
            .subscribe({
                onSuccess()
            }) {
               it.toSilent()
                onError()
            }
    }

    /**
     * Uses the selectedGuests field as it stands, without the cache refresh broadcastMessage does.
     * A null selection makes createGroupAndLaunch return. The creator is included in the group.
     */
    fun startGroupChat() {
        val type = QMessageType.GROUP_CHAT
        trackTypeSelected(type)
        createGroupAndLaunch(selectedGuests, type, { groupChat: GroupChat ->
            QMessageHub().also {
                it.firebaseKey = groupChat.groupId
                it.groupCategory = "group"
                it.users = selectedGuests?.toHubUsers()
            }
        })
    }

    /**
     * Returns false only when a group created by the current rsvp user is also the active hub. It
     * returns true when usersGroups is still null.
     */
    fun hasNoOwnedGroup(): Boolean {
        val ownerId = currentRsvp?.userId
        return usersGroups?.firstOrNull { it.createdBy == ownerId && hubRepository.getActiveHub()?.firebaseKey == it.firebaseKey } == null
    }

    private fun updateGuestState() {
        // Waits until both the event details and the guest list have arrived.
        if (eventDetails.value != null && guests != null) {
            guests?.firstOrNull { guest -> guest.userId == currentRsvp?.userId }?.let { guest ->
                hubRepository.updateGuest(eventId, guest).toHotSingle(schedulers)
                        .subscribe({ onGuestStatusChanged() }) { errorRepository.postError(EviteError(9001, tag, it)) }
            }
            mutedLiveData.setValue(event?.options?.mEventOptionPrivateGuestlist)
        }
    }

    /**
     * The event id is given to the cache before any of its subjects are subscribed to. Every
     * subscription goes into disposables.
     */
    override fun attach(view: T) {
        super.attach(view)

        mGuestListCache.setEventId(eventId)

        disposables += errorRepository.errorSubject.toHotFlowable(schedulers).subscribeWithErrorHandler {
            showError(it)
        }

        // combineLatest emits nothing until both the event and the guest list have emitted, then
        // emits again whenever either changes.
        disposables += Observables.combineLatest(
                eventRepository.getEvent(eventId).toObservable(),
                mGuestListCache.guestListSubject)
            .toHotFlowable(schedulers)
            .subscribeWithErrorHandler { (details, guestList) ->
                (eventDetails as MutableLiveData<EventDetails?>).setValue(details)
                isInitialLoad = guestList.isInitialGuestList()
                guests = guestList
                // Runs after guests is assigned, because updateGuestState reads it.
                updateGuestState()
            }

        disposables += hubRepository.getUsersGroups().toHotFlowable(schedulers)
            .subscribeWithErrorHandler {
                usersGroups = it
            }

        disposables += hubRepository.getHubsUpdated().toHotFlowable(schedulers).subscribeWithErrorHandler {
            // A false emission is ignored.
            if (it) {
                onHubsUpdated()
            }
        }

        disposables += mGuestListCache.selectedGuestListSubject.toHotFlowable(schedulers).subscribeWithErrorHandler {
            selectedGuests = it.toSet()
        }
    }
}

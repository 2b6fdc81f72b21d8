/*
 * Loads one event's guest list, keeps it keyed by user id and grouped by RSVP, and tracks which
 * guests are selected. setEventId (or reFetchGuestList once an event is cached) fetches from
 * eventRepository, rebuilds guestMap, stores the list (whose setter regroups it) and emits it on
 * guestListSubject. Selection state lives in two places that must change together: the overall
 * selectedGuestList and the per-RSVP sets. Both are updated only through selectGuest and
 * deselectGuest, which also push to selectedGuestListSubject unless told not to. Category checks
 * compare these sets with the grouped list and leave out the current user.
 */
package com.talrovo.android.repositories

import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.v3.event.CurrentUserRsvp
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.event.guests.RSVP
import extensions.applySchedulers
import extensions.groupGuestsByRsvp
import extensions.logError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import io.reactivex.Flowable
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import java.util.concurrent.TimeUnit

open class GuestListCache(
    private val errorRepository: ErrorRepository,
    private val eventRepository: EventRepository,
    private val schedulers: SchedulerConfig
) {
    companion object {
        const val TAG = "GuestListCache"
        /**
         * Counts retries after the first failure, so a refetch makes at most 11 attempts.
         */
        const val RETRY_LIMIT = 10L
        const val ID_ERROR = "No user id on guest"
    }

    /**
     * Holds the running loads; setEventId clears it, so a load for a previous event is disposed
     * before a new one starts.
     */
    open val compositeDisposable = CompositeDisposable()
    private var rsvpCategoryGuestMap: Map<String, List<Guest>>? = null
    /**
     * Keyed by user id; setEventId leaves out guests that have none.
     */
    open var guestMap = mutableMapOf<String, Guest>()
    /**
     * For consumers to be notified to updates from API
     * Single topic for all kinds of updates
     */
    open var guestListSubject: BehaviorRelay<List<Guest>> = BehaviorRelay.create()
    private var hostId: String? = null

    open var selectedGuestListSubject: BehaviorRelay<Set<Guest>> = BehaviorRelay.create()
    private val selectedGuestList = mutableSetOf<Guest>()
    /**
     * Fixed to four RSVP keys; a guest whose rsvpResponse is none of them enters selectedGuestList
     * but no category set.
     */
    private val rsvpCategorySelectedGuestMap = mapOf(
        "yes" to mutableSetOf<Guest>(), "maybe" to mutableSetOf<Guest>(),
        "no" to mutableSetOf<Guest>(), "undecided" to mutableSetOf<Guest>()
    )


    private var cachedEventId: String? = null

    private var currentUserRsvp: CurrentUserRsvp? = null

    /**
     * Setting a non-null list regroups rsvpCategoryGuestMap; assigning null leaves the old
     * grouping in place.
     */
    private var guestList: List<Guest>? = null
        private set(value) {
            field = value
            value?.let {
                rsvpCategoryGuestMap = groupGuestsByRsvp(it)
            }
        }

    open val rsvpChangeSubject: PublishRelay<String> = PublishRelay.create()

    /**
     * Does nothing when the id matches the cached one. The id, the current user's RSVP and the
     * host id are stored only once the event itself has loaded, and the guest list request is
     * chained after that.
     */
    open fun setEventId(eventId: String) {
        if (cachedEventId != eventId) {
            compositeDisposable.clear()
            this.clear()
            compositeDisposable.add(
                eventRepository.getEvent(eventId)
                    .flatMap {
                        cachedEventId = eventId
                        currentUserRsvp = it.currentUserRsvp
                        hostId = it.event.hostId
                        eventRepository.getGuestListForEvent(eventId, retrieveAvatar = true, includeSummary = true)
                    }
                    .map {
                        // Rebuilt from scratch on each load, so guests missing from the new
                        // response are not kept.
                        guestMap.clear()
                        it.guestList.forEach { guest ->
                            guest.userId?.let { user ->
                                guestMap[user] = guest
                            }
                        }
                        it
                    }
                    .applySchedulers(schedulers)
                    .subscribe(
                        { message ->
                            if (message != null) {
                                // guestList is assigned before emitting, so subscribers that query
                                // categories already see the new grouping.
                                guestList = message.guestList
                                guestListSubject.accept(message.guestList)
                            }
                        },
                        { it.logError() }
                    )
            )
        }
    }

    open fun clear() {
        cachedEventId = null
        // Subscribers must read guestListSubject again after this, since the replaced relay gets
        // no further values.
        guestListSubject = BehaviorRelay.create()
        clearSelectedGuests()
        rsvpCategoryGuestMap = null
    }

    open fun refresh() {
        cachedEventId?.let { setEventId(it) }
    }

    open fun guestsInCategory(rsvp: RSVP, includeCurrentUser: Boolean = false): List<Guest>? {
        // Returns null until a list has loaded or when the category has no entry. Unless
        // includeCurrentUser is set, guests with the current user's id are dropped; with no
        // current user RSVP held, guests with a null userId are dropped instead.
        return rsvpCategoryGuestMap?.get(rsvp.responseString)?.filter { includeCurrentUser || it.userId != currentUserRsvp?.userId }
    }

    open fun getGuestsWithAttendedState(attended: Boolean): List<Guest> {
        return guestList?.filter { it.isCheckedIn == attended } ?: emptyList()
    }

    open fun isCategorySelected(rsvpCategory: String): Boolean {
        val categoryCount =
            rsvpCategoryGuestMap?.get(rsvpCategory)?.filter { it.userId != currentUserRsvp?.userId }?.size ?: -1
        return if (categoryCount > 0) {
            val selectedCategoryGuestCount = rsvpCategorySelectedGuestMap[rsvpCategory]?.size
            selectedCategoryGuestCount != null && selectedCategoryGuestCount == categoryCount
        } else {
            false
        }
    }

    open fun selectRsvpCategory(rsvp: RSVP, includeCurrentUser: Boolean = false) {
        // Each guest is flagged and added with updateListener = false, so the only emission here
        // is the empty set from clearSelectedGuests.
        clearSelectedGuests()
        guestsInCategory(rsvp, includeCurrentUser)?.forEach {
            it.isSelected = true
            toggleSelectGuest(it, updateListener = false)
        }
    }

    open fun clearSelectedGuests() {
        rsvpCategorySelectedGuestMap["yes"]?.clear()
        rsvpCategorySelectedGuestMap["maybe"]?.clear()
        rsvpCategorySelectedGuestMap["no"]?.clear()
        rsvpCategorySelectedGuestMap["undecided"]?.clear()
        selectedGuestList.forEach {
            it.isSelected = false
        }
        selectedGuestList.clear()
        // Emits the same set instance that later selections change in place.
        selectedGuestListSubject.accept(selectedGuestList)
    }

    open fun selectHost() {
        // Selects only when the host's user id is in guestMap, and does not notify
        // selectedGuestListSubject.
        guestMap[hostId]?.let {
            it.isSelected = true
            toggleSelectGuest(it, updateListener = false)
        }
    }

    open fun updateCurrentUserRsvp(rsvp: String) {
        this.currentUserRsvp?.response = rsvp
        // Emits even when no current user RSVP is held, in which case nothing is stored.
        rsvpChangeSubject.accept(rsvp)
    }

    open fun updateCurrentGuestType(guestType: String) {
        this.currentUserRsvp?.guestType = guestType
        // Both "host" and "cohost" count as host.
        val isHost = guestType == "host" || guestType == "cohost"
        this.currentUserRsvp?.host = isHost
    }

    open fun selectGuest(guest: Guest, updateListener: Boolean = true) {
        selectedGuestList.add(guest)
        rsvpCategorySelectedGuestMap[guest.rsvpResponse]?.add(guest)
        if (updateListener) selectedGuestListSubject.accept(selectedGuestList)
    }

    open fun toggleSelectGuest(guest: Guest, updateListener: Boolean = true) {
        // Relies on the caller having already set guest.isSelected to the wanted state; that flag
        // decides whether the guest is added or removed.
        if (guest.isSelected) selectGuest(guest, updateListener)
        else deselectGuest(guest, updateListener)
    }

    open fun isSelectedGroupVirtual(): String? {
        val totalSelectedCount = selectedGuestList.size
        return when {
            // Categories are checked in this order, and the first match wins.
            isVirtualGroupAllSelected("yes", totalSelectedCount) -> "yes"
            isVirtualGroupAllSelected("maybe", totalSelectedCount) -> "maybe"
            isVirtualGroupAllSelected("no", totalSelectedCount) -> "no"
            isVirtualGroupAllSelected("undecided", totalSelectedCount) -> "undecided"
            else -> null
        }
    }

    private fun deselectGuest(guest: Guest, updateListener: Boolean = true) {
        selectedGuestList.remove(guest)
        rsvpCategorySelectedGuestMap[guest.rsvpResponse]?.remove(guest)
        if (updateListener) selectedGuestListSubject.accept(selectedGuestList)
    }

    private fun isVirtualGroupAllSelected(group: String, allSelectedGuestCount: Int): Boolean {
        // True only when the whole category, minus the current user, is selected and nothing
        // outside it is. Example: 2 of 2 "yes" guests plus 1 "maybe" guest selected gives a total
        // of 3, so "yes" does not match.
        return isCategorySelected(group) && rsvpCategorySelectedGuestMap[group]?.size == allSelectedGuestCount
    }

    open fun reFetchGuestList() {
        // Does nothing until setEventId has cached an event; unlike setEventId, it keeps the
        // running disposables.
        cachedEventId?.let { eventId ->
            compositeDisposable.add(eventRepository.getGuestListForEvent(eventId, true, true)
                .map {
                    guestMap.clear()

                    // Unlike setEventId, a guest without a user id fails the whole mapping with
                    // ID_ERROR, which is then retried like any other error.
                    it.guestList.forEach { guest ->
                        if (!guest.userId.isNullOrEmpty()) guestMap[guest.userId!!] = guest
                        else throw Throwable(ID_ERROR)
                    }
                    it
                }
                // Retries up to RETRY_LIMIT times with a fixed delay between attempts
                .retryWhen { f ->
                    Flowables.zip(f, Flowable.range(1, RETRY_LIMIT.toInt() + 1))
                        .map { if (it.second > RETRY_LIMIT) throw it.first else it }
                        .delay(1250, TimeUnit.MILLISECONDS)
                        .doOnNext {
                            // it.second is the attempt number from 1 to 10, each run after a 1250
                            // ms delay; the 11th error pairs with 11, exceeds RETRY_LIMIT and is
                            // rethrown, which reaches onError and posts error code 9003 tagged
                            // with TAG.
                            Timber.d("retrying due to ${it.second}")
                        }
                }.applySchedulers(schedulers)
                .subscribeBy(
                    onSuccess = { message ->
                        guestList = message.guestList
                        guestListSubject.accept(message.guestList)
                    },
                    onError = {
                        errorRepository.postError(EviteError(9003, TAG, it))
                    }))
        }
    }
}

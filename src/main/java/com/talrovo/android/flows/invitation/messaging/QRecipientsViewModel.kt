/*
 * Builds and filters the list of guests who can receive a Q message for one event, and routes a
 * send to a one-to-one thread, a group chat, a broadcast or a message-type chooser. loadRecipients
 * picks one source Single (poll voters, hub members who have not voted, hub members, an
 * RSVP-category search, or all guests), optionally regroups it into RSVP sections with header
 * rows, and stores the result in guests2 and guestListLiveData. Selection state lives in
 * mGuestListCache: taps and select-all change it, attach mirrors its selected subject into
 * selectedGuestsLiveData, and sendMessage reads selectedGuests or otherGuests to choose the chat
 * kind. headerCount is counted in orderGuests and subtracted in isAllSelected.
 */
package com.talrovo.android.flows.invitation.messaging

import analytics.Analytics
import androidx.lifecycle.MutableLiveData
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.flows.invitation.messaging.model.Widget
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.EviteError
import extensions.applySchedulers
import extensions.countGuestsByRsvp
import extensions.getVotedUserIds
import extensions.groupGuestsByRsvp
import extensions.guestsForCategory
import extensions.isHostOfEvent
import extensions.isMutualFriend
import extensions.subscribeWithErrorHandler
import extensions.subscribeSafely
import extensions.toHubUsers
import extensions.type
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import logging.AppLogger
import voting.PollVote
import views.QRecipientsView
import widgets.WidgetRepository

/**
 * widgetRepository is read only in loadRecipients to look up the selected poll widget; eventId and
 * schedulers go to QViewModel.
 */
class QRecipientsViewModel(
        private val widgetRepository: WidgetRepository,
        eventId: String,
        schedulers: SchedulerConfig
) : QViewModel<QRecipientsView>(eventId, schedulers) {

    /**
     * Read from currentHub once, at construction, and used by every hub filter and by sendPoll's
     * analytics.
     */
    private val messageHub = currentHub
    /**
     * Rows as last loaded, including header rows when ordered; selection methods index into it, so
     * positions match the displayed rows.
     */
    var guests2: List<Guest>? = null
    /**
     * When non-blank, isAllSelected asks the cache about the whole category, and loadRecipients
     * searches it if no widget or hub applies.
     */
    var rsvpCategory: String? = null
    var searchQuery: String = ""
    /**
     * Its widgetId and option steer loadRecipients toward voters or non-voters, and its widgetId
     * alone makes sendPoll log analytics.
     */
    var widgetSelection: PollVote? = null
    var isOrdered: Boolean = false
    /**
     * Example: 3 "yes" and 2 "no" guests give 7 rows with 2 headers, so isAllSelected expects 5
     * selected.
     */
    private var headerCount = 0

    /**
     * Computed once, on first read, from guests2 at that moment; later loads do not refresh it,
     * and a null result is kept too.
     */
    val guestCounts: Map<String, Int>? by lazy {
        guests2?.let { countGuestsByRsvp(it, isPremiumEvent(), isFabricEvent()) }
    }

    // Loaded guests without the current user
    private val otherGuests: List<Guest>? get() = guests2?.filter { it.userId != currentRsvp?.userId }

    /**
     * notifyStop comes before the reload so loadRecipients can call notifyStart when its result
     * arrives; the cache subscription is kept in disposables.
     */
    override fun attach(view: QRecipientsView) {
        super.attach(view)
        notifyStop()
        refreshGuestList()
        disposables.plusAssign(mGuestListCache.selectedGuestListSubject.applySchedulers(schedulers)
                .subscribeWithErrorHandler { selectedGuestsLiveData.setValue(it) })
    }

    val guestListLiveData by lazy { MutableLiveData<List<Guest>>() }
    val selectedGuestsLiveData by lazy { MutableLiveData<Set<Guest>>() }

    fun findFirstOtherGuest(recipients: List<Guest>): Guest? {
        return recipients.firstOrNull { it.userId != currentRsvp?.userId }
    }

    /**
     * Empty categories add nothing, so no header appears without rows; otherwise a header, then
     * the category's guests, and headerCount goes up by one.
     */
    private fun addSection(usersByCategory: Map<String, List<Guest>>, guests: MutableList<Guest>, key: String, label: String) {
        guestsForCategory(usersByCategory, key).run {
            if (isNotEmpty()) {
                guests.add(createSectionHeader(label, size.toLong()))
                headerCount += 1
                guests.addAll(this)
            }
        }
    }

    /**
     * Headers and the current user are skipped; toggleSelectGuest gets true as its second argument
     * only at guests2's last index. The view is redrawn once the Single completes.
     */
    fun selectAllGuests(select: Boolean) {
        Single.fromCallable {
            guests2?.apply {
                if (isNotEmpty()) {
                    forEachIndexed { index, guest ->
                        if (!guest.isListSectionHeader && guest.userId != currentRsvp?.userId) {
                            guest.isSelected = select
                            mGuestListCache.toggleSelectGuest(guest, index == lastIndex)
                        }
                    }
                }
            }
        }.subscribeSafely("QRecipientsViewModel", onNext = {
            guests2?.let { view?.showGuests(it) }
        })
    }

    /**
     * The flag flips on guests2[index], not on tappedGuest, so index must point into guests2;
     * out-of-range indexes change nothing. Example: a non-host with 10 selected taps an unselected
     * guest and gets a toast, with no change, while deselecting or being host skips the limit.
     */
    fun toggleGuestSelection(tappedGuest: Guest, index: Int) {
        guests2?.run {
            if (!tappedGuest.isListSectionHeader) {
                if (!tappedGuest.isSelected && !isHost) {
                    val selectedGuestsCount = selectedGuests?.size ?: 0
                    if (selectedGuestsCount >= 10) {
                        view?.showToast(R.string.q_participant_max_limit_message)
                        return
                    }
                }

                if (size > index) {
                    this[index].apply {
                        isSelected = !isSelected
                        view?.showGuests(this@run)
                        mGuestListCache.toggleSelectGuest(this)
                    }
                }
            }
        }
    }

    /**
     * With a category the cache decides; otherwise selected count must equal rows minus headers,
     * and a null selection never matches.
     */
    fun isAllSelected(): Boolean {
        return if (!rsvpCategory.isNullOrBlank()) {
            mGuestListCache.isCategorySelected(rsvpCategory!!)
        } else {
            val selectedGuestCount = selectedGuests?.size
            val expectedGuestCount = (guests2?.size ?: 0) - headerCount
            selectedGuestCount == expectedGuestCount
        }
    }

    /**
     * Marks every guest except the current user selected in the cache, then sends with selectAll,
     * which reads otherGuests rather than the cache. event must be loaded when a widget is
     * selected, or the analytics line throws.
     */
    fun sendPoll() {
        guests2?.forEach { guest ->
            if (guest.userId != currentRsvp?.userId) mGuestListCache.selectGuest(guest)
        }

        sendMessage(true)

        if (widgetSelection?.widgetId != null) {
            messageHub?.let { hub ->
                hub.type()?.readableName?.let { type ->
                    Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.QMessagePoll("tapEvent", event!!.id, type, otherGuests?.size.toString(), "QRecipientsViewModel"))
                }
            }
        }
    }

    fun isFabricEvent(): Boolean {
        return this.event?.isFabric == true
    }

    fun isPremiumEvent(): Boolean {
        return this.event?.isPremium == true
    }

    /**
     * With one recipient: a mutual friend, or any guest when the current RSVP is host or unknown,
     * opens a direct thread; a non-host with a non-mutual guest gets a created group. Several
     * recipients go to group chat, broadcast or chooser. An empty or null list does nothing.
     */
    fun sendMessage(selectAll: Boolean = false) {
        (if (selectAll) otherGuests else selectedGuests)?.run {
            firstOrNull()?.let { guest ->
                if (size == 1) {
                    // Here the hub is keyed by the current user's id, while the host branch below
                    // keys it by the guest's id.
                    if (guest.isMutualFriend()) {
                        val hub = QMessageHub()
                        if (currentRsvp != null && !guest.userId.isNullOrBlank()) {
                            hub.firebaseKey = currentRsvp!!.userId
                            hub.groupCategory = "h2g"
                            hub.users = mapOf(guest.userId!! to true, currentRsvp!!.userId to true)
                            launchChat(QMessageType.ONE_TO_ONE, hub)
                        }
                    } else {
                        // A null currentRsvp also enters this branch, but the inner check then
                        // stops before any chat opens.
                        if (currentRsvp?.isHostOfEvent() != false) {
                            val hub = QMessageHub()
                            if (currentRsvp != null && !guest.userId.isNullOrBlank()) {
                                hub.firebaseKey = guest.userId
                                hub.groupCategory = "h2g"
                                hub.users = mapOf(guest.userId!! to true, currentRsvp!!.userId to true)
                                launchChat(QMessageType.ONE_TO_ONE, hub)
                            }
                        } else {
                            // The hub is keyed by the new group's id and lists this one-guest
                            // list's users.
                            createGroupAndLaunch(this, QMessageType.ONE_TO_ONE,
                                    hubBuilder = { group ->
                                        QMessageHub().apply {
                                            firebaseKey = group.groupId
                                            groupCategory = "ch2g"
                                            users = this@run.toHubUsers()
                                        }
                                    })
                        }
                    }
                } else {
                    // multiple selected.
                    if (!isHost) {
                        startGroupChat()
                    } else {
                        // Hosts of events with a private guest list broadcast instead of being
                        // offered a chooser.
                        if (event?.options?.mEventOptionPrivateGuestlist == true) {
                            broadcastMessage()
                        } else {
                            view?.showMessageTypeChooser()
                        }
                    }
                }
            }
        }
    }

    override fun onGuestStatusChanged() {
        loadRecipients()
    }

    override fun showError(error: EviteError) {
        error.reason
    }

    /**
     * Precedence: a poll option gives its voters; a widget with a hub gives hub members who have
     * not voted; a hub gives its members; a category gives a search; otherwise all guests. Each
     * result may be reordered, then replaces guests2 and guestListLiveData.
     */
    fun loadRecipients() {
        val widget = widgetSelection?.widgetId?.let { widgetId -> widgetRepository.getWidget(widgetId) }
        val search = when {
            widget?.content != null && widgetSelection!!.option != null ->
                filterGuestsByUserIds(widget.content!!.getVotedUserIds(widgetSelection!!.option!!))
            widget != null && messageHub != null -> filterGuestsByWidget(widget)
            messageHub != null -> getHubFilteredGuests()
            !rsvpCategory.isNullOrBlank() -> searchGuests()
            else -> guests?.let { Single.just(it) }
        }
        (if (isOrdered) search?.flatMap { orderGuests(it) } else search)
                ?.subscribeSafely("QRecipientsViewModel", onNext = {
                    guests2 = it.toList()
                    guestListLiveData.setValue(it)
                    AppLogger.log("[rsvp tabs] $rsvpCategory returned size of ${it.size}")
                    notifyStart()
                })
    }

    /**
     * Keeps exact rsvpResponse matches whose name contains the query, compared in lower case; an
     * empty query keeps the whole category.
     */
    fun searchGuests(): Single<List<Guest>> {
        return Single.fromCallable {
            guests?.filter {
                it.rsvpResponse == rsvpCategory && (
                        searchQuery.isEmpty() || (
                                it.name.lowercase().contains(searchQuery.lowercase())
                                )
                        )
            }
        }
    }

    private fun createSectionHeader(label: String, size: Long): Guest {
        return Guest(name = label).apply { isListSectionHeader = true }
    }

    /**
     * Resets headerCount before counting, so repeated loads do not accumulate. Labels fall back to
     * empty strings when no view is attached. Only these four keys are read, so guests grouped
     * under any other key are left out.
     */
    private fun orderGuests(guests: List<Guest>): Single<List<Guest>> {
        return Single.fromCallable {
            val usersByCategory = groupGuestsByRsvp(guests)
            val orderedGuestList: MutableList<Guest> = mutableListOf()
            headerCount = 0
            addSection(usersByCategory, orderedGuestList, "yes", view?.getContext()?.getString(R.string.yes) ?: "")
            addSection(usersByCategory, orderedGuestList, "maybe", view?.getContext()?.getString(R.string.maybe) ?: "")
            addSection(usersByCategory, orderedGuestList, "no", view?.getContext()?.getString(R.string.no) ?: "")
            addSection(usersByCategory, orderedGuestList, "undecided", view?.getContext()?.getString(R.string.no_reply) ?: "")
            orderedGuestList
        }
    }

    private fun filterGuestsByUserIds(userIds: Set<String>): Single<List<Guest>> {
        return Single.fromCallable {
            guests?.filter { g -> userIds.contains(g.userId) }
        }
    }

    // Keeps the hub's guests who have not voted on the widget, except its creator
    private fun filterGuestsByWidget(widget: Widget): Single<List<Guest>> {
        // When the widget has no content or votesByUser, the containsKey test is not false, so no
        // guest is kept.
        return getHubFilteredGuests()
                .flatMap { guestsInMessage ->
                    Single.fromCallable {
                        val filteredGuests = mutableListOf<Guest>()
                        for (guest in guestsInMessage) {
                            if (widget.content?.votesByUser?.containsKey(guest.userId) == false &&
                                    guest.userId != widget.createdBy
                            ) {
                                filteredGuests.add(guest)
                            }
                        }

                        filteredGuests
                    }
                }
    }

    /**
     * Non-empty hub users win; else firebaseKey "all" returns every guest, and any other key is
     * matched against rsvpResponse, e.g. "maybe" keeps guests who answered maybe.
     */
    private fun getHubFilteredGuests(): Single<List<Guest>> {
        return Single.fromCallable {
            if (!messageHub?.users.isNullOrEmpty()) {
                guests?.filter { messageHub?.users?.containsKey(it.userId) == true }
            } else {
                if (messageHub?.firebaseKey != "all") {
                    guests?.filter { it.rsvpResponse == messageHub?.firebaseKey }
                } else {
                    guests
                }
            }
        }
    }

    /** Whether the open group was created by the signed-in guest. */
    fun isGroupOwner(): Boolean = !hasNoOwnedGroup()

    /** Goes on with the guests picked now: a thread with one, or a group chat or broadcast with several. */
    fun refreshGuests() {
        // Copies the cache's current selection into selectedGuests before sendMessage reads it.
        selectedGuests = mGuestListCache.selectedGuestListSubject.value?.toSet()
        sendMessage()
    }

    /**
     * False when guests2 is null or holds only the current user.
     */
    fun hasOtherGuests(): Boolean = otherGuests.run { !this.isNullOrEmpty() && size > 0 }
}

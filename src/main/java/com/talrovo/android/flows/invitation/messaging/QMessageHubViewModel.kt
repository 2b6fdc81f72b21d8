/*
 * Drives the message hub screen for an invitation. On attach it subscribes to hub status and event
 * details, publishes header list items for hosts and recomputes the input state. Once guest status
 * changes after the initial load, it subscribes once to the hub stream. Each hub's details are
 * updated, the list is filtered, sorted newest first and published through hubs. User actions open
 * a hub, start a one-to-one chat (deferred through pendingPosition until selectedGuests exists),
 * broadcast to an RSVP category or open recipient selection, most of them sending an analytics
 * event.
 */
package com.talrovo.android.flows.invitation.messaging

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.legacy.api.jsonobject.isCancelled
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.event.AnalyticsEvent.InvitationAnalyticsEvent.InvitationViewNewMessageTap
import com.talrovo.android.models.event.AnalyticsEvent.InvitationAnalyticsEvent.QMessageGuests
import com.talrovo.android.models.event.AnalyticsEvent.InvitationAnalyticsEvent.QViewBroadcast
import com.talrovo.android.models.event.AnalyticsEvent.InvitationAnalyticsEvent.QViewGroupChat
import com.talrovo.android.models.event.AnalyticsEvent.InvitationAnalyticsEvent.QViewOneToOneChat
import com.talrovo.android.models.v3.event.isCurrentUserAHost
import com.talrovo.android.models.v3.event.guests.RSVP
import com.talrovo.android.repositories.EviteError
import extensions.applySchedulers
import extensions.type
import extensions.prepareForDisplay
import extensions.showToast
import extensions.subscribeWithErrorHandler
import extensions.toHubUsers
import extensions.updateDetails
import io.reactivex.rxkotlin.plusAssign
import listitems.HubHeaderItem
import listitems.HubListItem
import messagehub.FormField
import messagehub.GuestListFragment
import messagehub.MessageHubState
import messagehub.Validator
import platform.PlatformResources
import usecases.ObserveEventDetailsUseCase
import util.OneTimeEvent

class QMessageHubViewModel(
        eventId: String,
        schedulers: SchedulerConfig,
        private val observeEventDetailsUseCase: ObserveEventDetailsUseCase,
        private val platformResources: PlatformResources
) : QViewModel<GuestListFragment>(eventId, schedulers) {

  /**
   * Written with postValue, so updateListItems can run from any thread.
   */
  private val listItems = MutableLiveData<List<HubListItem>>()
  val items: LiveData<List<HubListItem>> = listItems

  private val errorEvents = MutableLiveData<OneTimeEvent<FormField>>()
  val errors: LiveData<OneTimeEvent<FormField>> = errorEvents

  /**
   * The LiveData is created on first access to hubs and handed out mutable.
   */
  private val hubsLazy: Lazy<MutableLiveData<List<QMessageHub>>> = lazy { MutableLiveData<List<QMessageHub>>() }
  val hubs: MutableLiveData<List<QMessageHub>>
    get() = hubsLazy.value

  /**
   * Seeded with a default state so the non-null assertions in updateInputState and onHubsUpdated
   * always find a value.
   */
  private val state = MutableLiveData<MessageHubState>().apply { value = MessageHubState() }
  val hubState: LiveData<MessageHubState>
    get() = state

  /**
   * started makes onGuestStatusChanged subscribe to hubs at most once, and no shown code resets
   * it. Once hubsUpdated is true, updateInputState always passes false as its second flag.
   */
  private var started = false
  private var hubsUpdated = false

  /**
   * Set by startChatOrDefer while selectedGuests is still null, and replayed by
   * onGuestStatusChanged.
   */
  private var pendingPosition: Int? = null

  override fun attach(view: GuestListFragment) {
    super.attach(view)

    // Called before the subscriptions; the matching notifyStart comes from onHubsLoaded or
    // onHubsError.
    notifyStop()

    // Only emissions carrying guestListUpdates reach onGuestListUpdated.
    disposables.add(hubRepository.observeStatus()
            .applySchedulers(schedulers)
            .subscribeWithErrorHandler { status ->
              status.guestListUpdates?.let { onGuestListUpdated(it) }
            })

    // Every details emission rebuilds the list items and the input state.
    disposables += observeEventDetailsUseCase.observe(eventId)
            .applySchedulers(schedulers)
            .subscribeWithErrorHandler { details ->
              updateListItems(details.isCurrentUserAHost(), details.event.isPremium, details.event.isFabric)
              updateInputState(details.event)
            }
  }

  override fun showError(error: EviteError) {
    // Only this error type is routed to the view; all other errors are ignored here.
    if (error.type == 9003) {
      view?.handleEventError()
    }
  }

  private fun updateInputState(event: Event) {
    // For example, a guest on a public guest list of a live event, before hubs update, gets
    // (false, true); the same guest after onHubsUpdated always gets false.
    state.value = state.value!!.copy(false,
            !event.isCancelled &&
                    !hubsUpdated &&
                    (isHost || event.options.mEventOptionPrivateGuestlist == false)
    )
  }

  override fun onHubsUpdated() {
    hubsUpdated = true

    // A null event yields false for the first flag, because null == false is false.
    state.value = state.value!!.copy(event?.isCancelled == false, false)
  }

  private fun onGuestListUpdated(guestList: Map<String, Long>) {
    // Refetches on the initial load, or when the guest list is public and the update map is larger
    // than the cached guests, e.g. 12 entries against 10 cached guests.
    if (isInitialLoad ||
            (event?.options?.mEventOptionPrivateGuestlist == false && guests != null && guestList.size > guests!!.size)) {
      mGuestListCache.reFetchGuestList()
    }
  }

  private fun updateListItems(isHost: Boolean, premium: Boolean, isFabric: Boolean) {
    if (isHost) {
      // Hosts get two headers around the Validator; non-hosts get an empty list.
      listItems.postValue(listOf(
              HubHeaderItem(R.string.message_guests_by_rsvp),
              Validator(premium, isFabric, platformResources),
              HubHeaderItem(R.string.messages, true)))
    } else {
      listItems.postValue(emptyList())
    }
  }

  override fun onGuestStatusChanged() {
    // Both guards return early: nothing runs during the initial load or after the first successful
    // start.
    if (isInitialLoad) {
      return
    }

    if (started) {
      return
    }
    started = true

    // Replays a chat requested before the guest selection existed.
    pendingPosition?.let {
      startOneToOneChat(it)
    }

    disposables.add(hubRepository.observeHubs()
            .applySchedulers(schedulers)
            .map(this::prepareHubs)
            .subscribe(this::onHubsLoaded, this::onHubsError, this::onCompleted))
  }

  private fun startOneToOneChat(position: Int) {
    pendingPosition = null

    // selectHost runs before the check. An empty selection aborts, while a null selection
    // continues, since null?.isEmpty() == true is false.
    mGuestListCache.selectHost()

    if (selectedGuests?.isEmpty() == true) {
      return
    }

    val groupCategory = QMessageType.ONE_TO_ONE

    val hubDto = QMessageHub().apply {
      firebaseKey = currentRsvp?.userId
      this.groupCategory = "h2g"
      users = selectedGuests?.toHubUsers()
    }

    launchChat(groupCategory, hubDto)

  }

  private fun prepareHubs(hubs: List<QMessageHub>): List<QMessageHub> {
    // Details are refreshed on every hub before filtering. Hubs that are hidden, have a null
    // isHidden, or have a blank category or name are dropped. The comparator swaps its arguments
    // to sort descending, so hubs with a null messageDate sort last.
    hubs.forEach { it.updateDetails(currentRsvp, mGuestListCache.guestMap, event) }

    // newest first
    val filteredMessages = hubs
            .filter { it.isHidden == false && it.groupCategory.isNullOrBlank() == false && it.groupName.isNullOrBlank() == false }
            .sortedWith(
                    Comparator { hubA, hubB ->
                      compareValues(
                              hubB.messageDate,
                              hubA.messageDate)
                    })
    return filteredMessages.prepareForDisplay(view?.viewContext(), currentRsvp, mGuestListCache.guestMap, event)
  }

  /**
   * notifyStart runs even for a null list, which keeps the previous hubs value.
   */
  private fun onHubsLoaded(loadedHubs: List<QMessageHub>?) {
    notifyStart()

    if (loadedHubs != null) {
      this.hubs.value = loadedHubs
    }
  }

  /**
   * Mirrors the success path by calling notifyStart, so a failed load ends the same way as a
   * completed one.
   */
  private fun onHubsError(e: Throwable) {
    Timber.e(e)
    notifyStart()
  }

  private fun onCompleted() {}

  fun openHub(hub: QMessageHub?) {
    if (hub == null) {
      view?.viewContext()?.showToast("Error getting conversation")
      return
    }

    // An unrecognised type falls back to ONE_TO_ONE. Group chats are refused when the guest list
    // is private, with a message chosen by host status.
    val groupCategory = hub.type() ?: QMessageType.ONE_TO_ONE
    if (groupCategory === QMessageType.GROUP_CHAT && event?.options?.mEventOptionPrivateGuestlist == true) {
      view?.showMessage(if (currentRsvp?.host == true)
        R.string.hub_disabled_when_hidden_guest_list_host
      else
        R.string.hub_disabled_when_hidden_guest_list_guest)

      return
    }

    // Passes "true" when the hub is unread and "false" when it is read; a null isRead gives
    // "null".
    trackHubTap(groupCategory, hub?.isRead?.not().toString())
    hubRepository.selectHub(hub)

    // Throws if event is null at this point.
    QMessageActivity.start(view?.viewContext(), groupCategory, currentRsvp?.host ?: false, event!!.id)
  }

  private fun trackHubTap(groupCategory: QMessageType, unreadMessages: String) {
    // Nothing is tracked without an event. Every type other than one-to-one and group chat is
    // tracked as a broadcast.
    event?.let { event ->
      val eventProperties =
              when (groupCategory) {
                QMessageType.ONE_TO_ONE -> QViewOneToOneChat("tapEvent", event!!.id, unreadMessages, QMessageHubViewModel::class.java.simpleName)
                QMessageType.GROUP_CHAT -> QViewGroupChat("tapEvent", event!!.id, unreadMessages, QMessageHubViewModel::class.java.simpleName)
                else -> QViewBroadcast("tapEvent", event!!.id, unreadMessages, QMessageHubViewModel::class.java.simpleName)
              }

      Analytics.relay().accept(eventProperties)
    }
  }

  /**
   * Chats start immediately only once selectedGuests is non-null.
   */
  fun startChatOrDefer(position: Int) {
    if (selectedGuests != null) {
      this.startOneToOneChat(position)
    } else {
      this.pendingPosition = position
    }
  }

  fun onRsvpCategorySelected(rsvpResponse: RSVP) {
    val guests = mGuestListCache.guestsInCategory(rsvpResponse)

    // A null or empty category posts a one-time error instead of selecting the category and
    // broadcasting.
    if (guests == null || guests.isEmpty()) {
      errorEvents.postValue(OneTimeEvent(FormField.EmptyCategory(R.string.no_guests_with_rsvp_type, rsvpResponse)))

    } else {
      mGuestListCache.selectRsvpCategory(rsvpResponse)

      broadcastMessage()
    }
  }

  fun openRecipientSelection() {
    // Both this line and the next assert a non-null event.
    Analytics.relay().accept(QMessageGuests("tapEvent", event!!.id, QMessageHubViewModel::class.java.simpleName))

    QSelectRecipientsActivity.start(view?.viewContext(), event!!.id)

  }

  fun leaveGroup(hubItem: QMessageHub) {
    leaveGroup(hubItem,
            { view?.viewContext()?.showToast(R.string.message_leave_group_success) },
            { view?.viewContext()?.showToast(R.string.message_leave_group_error) }
    )
  }

  fun trackNewMessageTap(event: Event?) {
    if (event == null) {
      return
    }

    // The screen path sent depends on whether the event is premium.
    Analytics.relay().accept(InvitationViewNewMessageTap(
            event.id,
            if (event.isPremium)
              "/plus/invitation/details"
            else
              "/free/invitation/details",
            "invitationNewMessageTap",
            "QMessageHubFragment"))
  }
}

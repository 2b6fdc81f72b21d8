package frp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import util.OneTimeEvent

/**
 * The free result page: loads [info]'s event, hands out where its two actions lead and the
 * attributes of its offers placement.
 */
class FrpViewModel(
    val info: FrpIntents,
    eventRepository: EventRepository,
    private val userRepository: IUserRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val _state = MutableLiveData(EventDetailsState())
    private val _events = MutableLiveData<OneTimeEvent<FrpEvent>>()

    val state: LiveData<EventDetailsState> get() = _state
    val events: LiveData<OneTimeEvent<FrpEvent>> get() = _events
    val eventDetails: EventDetails? get() = _state.value?.details

    init {
        disposables += eventRepository.getEvent(info.eventId)
            .applySchedulers()
            .subscribeWithErrorHandler { _state.value = EventDetailsState(it, isRefreshRequired = true) }
    }

    private val isRsvp get() = info.entryType == FrpEntryType.RSVP_SENT || info.entryType == FrpEntryType.RSVP_SENT_VIA_Q

    /** View the event; an RSVP given in the messages opens them again. */
    fun onPrimaryAction() {
        val event = if (info.entryType == FrpEntryType.RSVP_SENT_VIA_Q) {
            FrpEvent.NavigateToEventWithArgs(info.eventId, openMessages = true)
        } else {
            FrpEvent.NavigateToEvent(info.eventId)
        }
        _events.value = OneTimeEvent(event)
    }

    /** A guest goes home; a host goes on to create another invitation. */
    fun onSecondaryAction() {
        _events.value = OneTimeEvent(if (isRsvp) FrpEvent.GoHome else FrpEvent.OpenEventList)
    }

    /** What the offers placement is told about the user and the event. */
    val roktAttributes: Map<String, String>
        get() {
            val user = userRepository.getSignedInUser()
            val event = eventDetails?.event
            return listOfNotNull(
                user?.primaryEmail?.let { "email" to it },
                user?.firstName?.let { "firstname" to it },
                user?.lastName?.let { "lastname" to it },
                "eventid" to info.eventId,
                event?.eventType?.let { "eventtype" to it },
                info.rsvpStatus?.let { "rsvp" to it.toString() },
                "entrytype" to info.entryType.name.lowercase(),
            ).toMap()
        }

    override fun onCleared() = disposables.clear()
}

/*
 * Exposes the host's past events and guest-import results as LiveData. loadPastEvents asks the
 * repository for the signed-in user's past events other than this one. importGuests chains three
 * steps: the server-side import, a reload of the draft guest list from ContactsManager, and then a
 * change notification and a one-shot result. Every subscription goes into one container that is
 * disposed when the view model is cleared.
 */
package i4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.guests.data.Event
import com.talrovo.android.guests.data.GuestListImportRequest
import com.talrovo.android.guests.data.ImportMessageData
import com.talrovo.android.guests.data.ProfileEventsRequest
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.ErrorHandler
import extensions.schedule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import managers.ContactsManager
import util.OneTimeEvent

/** The host's past events, and the import of one's guests into this event's draft guest list. */
class DataViewModel(
    private val eventId: String,
    private val manager: ContactsManager,
    private val eventRepository: EventRepository,
    private val userRepository: IUserRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val pastEvents = MutableLiveData<List<Event>>()
    private val imported = MutableLiveData<OneTimeEvent<ImportMessageData>>()

    fun pastEvents(): LiveData<List<Event>> = pastEvents
    fun imported(): LiveData<OneTimeEvent<ImportMessageData>> = imported

    fun loadPastEvents() {
        // With no signed-in user nothing is requested and pastEvents keeps no value.
        val userId = userRepository.getSignedInUser()?.userId ?: return
        // Passing this event's id as current_event_id, with past events only, asks for the other
        // past events.
        eventRepository.loadPastEvent(ProfileEventsRequest(past_events_only = true, current_event_id = eventId), userId)
            .schedule().subscribe({ pastEvents.value = it.message.events }, ErrorHandler).addTo(disposables)
    }

    /** Adds the guests of [sourceEventId] to this event's draft list, then reloads the picked guests. */
    fun importGuests(sourceEventId: String) {
        eventRepository.importPastEventGuests(GuestListImportRequest(source_event_id = sourceEventId, dest_event_id = eventId))
            .flatMap { response ->
                manager.draftGuestList().isDraftListLoaded = false
                // The reload's own value is dropped for the import response's message, which is
                // emitted only once the draft list has reloaded.
                manager.draftGuestList().loadDraftGuestList().map { response.message }
            }
            .schedule().subscribe({
                // Listeners are told the guests changed before the import result reaches
                // observers.
                manager.notifyGuestsChanged()
                imported.value = OneTimeEvent(it)
            }, ErrorHandler).addTo(disposables)
    }

    /**
     * dispose, not clear, since the view model is finished for good.
     */
    override fun onCleared() = disposables.dispose()
}

/*
 * Loads an event's details and guest list for the checkout when the view model is created, and
 * keeps the subscriptions until it is cleared. The event response is dropped, and eventDetails
 * reads the repository's cached copy instead. guestsManager wraps whatever guest list has arrived
 * so far, so it sees an empty list until the guest request succeeds.
 */
package checkout

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.guests.GUEST_STATUS_SENDING
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.GuestRepository
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/** The checkout's event: its details and its guests, those being added and those already invited. */
class EventDetailsViewModel(
    private val eventId: String,
    val isHost: Boolean,
    private val eventRepository: EventRepository,
    guestRepository: GuestRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private var guests: List<Guest> = emptyList()

    init {
        // The response is ignored here; eventDetails reads getCachedEvent, which can return null
        // if nothing is cached for this id.
        disposables += eventRepository.getEvent(eventId).applySchedulers().subscribeWithErrorHandler { }
        disposables += guestRepository.getGuests(eventId).applySchedulers()
            .subscribeWithErrorHandler { guests = it.message.guestList }
    }

    fun eventRepository() = eventRepository

    fun eventDetails(): EventDetails? = eventRepository.getCachedEvent(eventId)

    /**
     * Each call wraps the current list, so a manager made earlier does not see guests that arrive
     * later.
     */
    fun guestsManager() = GuestsManager(guests)

    class GuestsManager(private val guests: List<Guest>) {
        fun addedGuests(): List<Guest> = guests.filter { it.guestStatus == GUEST_STATUS_SENDING }
        // Counts everyone who is not still sending, for example 5 guests with 2 sending gives 3.
        fun existingGuestCount(): Int = guests.size - addedGuests().size
    }

    override fun onCleared() = disposables.clear()

    companion object {
        /** The premium editor's page, which the checkout tells of a downgrade or a finished purchase. */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var webView: WebView? = null
    }
}

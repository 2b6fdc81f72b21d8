package invitation

import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.EventRepository
import extensions.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The event being looked at. [eventDetails] is the repository's copy, which its first load
 * (or [refresh]) fills.
 */
class InvitationViewModel(
    private val eventId: String,
    private val isShareableLink: Boolean,
    private val isPreview: Boolean,
    private val isFromPush: Boolean,
    private val externalLinkId: String?,
    val eventRepository: EventRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val eventDetails: EventDetails get() = eventRepository.getCachedEvent(eventId)!!

    /** Loads the event again from the server. */
    fun refresh() {
        eventRepository.clearEvent(eventId)
        eventRepository.reloadEvent(eventId, isShareableLink).subscribe({ }, ErrorHandler).addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}

/*
 * Loads an event's details and then its summary in one RxJava chain, and publishes the summary
 * through LiveData. Observers of summaryModules therefore see a value only after both calls have
 * succeeded and eventDetails has been set.
 */
package details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v4.invitation.summary.EventSummary
import com.talrovo.android.repositories.EventRepository
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * One event's details and summary modules (gifting, gift registries) for the result page. [load]
 * fetches both; [summaryModules] emits the summary once the details are known too.
 */
class EventViewModel(private val eventId: String, private val eventRepository: EventRepository) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val summary = MutableLiveData<EventSummary>()

    /**
     * Reading this before load has succeeded throws UninitializedPropertyAccessException.
     */
    lateinit var eventDetails: EventDetails
        private set

    val summaryModules: LiveData<EventSummary> get() = summary

    /**
     * Returns an empty EventSummary until the first successful load, never null.
     */
    val eventSummary: EventSummary get() = summary.value ?: EventSummary()

    fun load() {
        // The summary is fetched only after the details arrive. A failure in either call skips the
        // success block, so neither field changes.
        disposables += eventRepository.getEvent(eventId)
            .flatMap { details -> eventRepository.getSummary(eventId).map { details to it } }
            .applySchedulers()
            .subscribeWithErrorHandler { (details, eventSummary) ->
                eventDetails = details
                summary.value = eventSummary
            }
    }

    /**
     * Disposes the pending chain so that its callback cannot run after the view model is cleared.
     */
    override fun onCleared() = disposables.clear()
}

package usecases

import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.EventRepository
import io.reactivex.Observable

/** The event's details, as the event repository gives them. */
class ObserveEventDetailsUseCase(private val eventRepository: EventRepository) {
    fun observe(eventId: String): Observable<EventDetails> = eventRepository.getEvent(eventId).toObservable()
}

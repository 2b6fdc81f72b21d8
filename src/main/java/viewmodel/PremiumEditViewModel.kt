package viewmodel

import androidx.lifecycle.ViewModel
import api.ApiManager
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.EventRepository
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * The premium editor: the web editor's page for an event, the event's details, and the event that
 * the page hands back when the host saves a draft or updates the details.
 */
class PremiumEditViewModel(private val apiManager: ApiManager, private val eventRepository: EventRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    fun getEditUrl(eventId: String, cameraAvailable: Boolean, templateCategory: String?): String =
        apiManager.baseUrl.trimEnd('/') + "/plus/create/edit?event_id=$eventId&camera=$cameraAvailable" +
            (templateCategory?.let { "&category=$it" } ?: "")

    /** Fetches the event ([force]: from the backend, past the cache) and hands it to [onLoaded]. */
    fun fetchEventDetails(eventId: String, force: Boolean = false, onLoaded: (EventDetails) -> Unit) {
        val details = if (force) eventRepository.refreshEvent(eventId) else eventRepository.getEvent(eventId)
        disposables += details.subscribeWithErrorHandler(onLoaded)
    }

    /**
     * Puts the event that the page saved (its JSON) to the backend, off the main thread. The editor
     * closes at once, so the put is not tied to this view model's life.
     */
    fun updateDetails(payload: String) {
        eventRepository.updateEvent(apiManager.gson.fromJson(payload, Event::class.java)).applySchedulers()
            .subscribeWithErrorHandler { }
    }

    fun saveDraft(payload: String) = updateDetails(payload)

    override fun onCleared() = disposables.clear()
}

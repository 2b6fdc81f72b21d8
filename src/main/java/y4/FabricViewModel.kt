package y4

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.Analytics
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.EventRepository
import extensions.ErrorHandler
import extensions.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/** The web editor's event: loaded when the page names it, saved when the page changes it. */
class FabricViewModel(private val eventRepository: EventRepository) : ViewModel() {
    private val eventDetails = MutableLiveData<EventDetails>()
    private val disposables = CompositeDisposable()

    fun eventDetails(): LiveData<EventDetails> = eventDetails

    fun loadEventDetails(eventId: String) {
        eventRepository.reloadEvent(eventId).subscribe({ eventDetails.value = it }, ErrorHandler).addTo(disposables)
    }

    /** Saves the event as the editor left it (a draft until it is sent). */
    fun updateEvent(eventId: String) {
        val event = eventRepository.getCachedEvent(eventId)?.event ?: return loadEventDetails(eventId)
        eventRepository.updateEvent(event).applySchedulers().subscribe({ eventDetails.value = it }, ErrorHandler).addTo(disposables)
    }

    fun trackPage(isTemplatePremium: Boolean, isCreate: Boolean, isDraft: Boolean, pageName: String, eventId: String) {
        val flow = if (isCreate) "create" else if (isDraft) "draft" else "edit"
        val premium = if (isTemplatePremium) "premium" else "free"
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.FabricCreateScreenLoad(eventId, "FabricCreateActivity", "/invitation/$premium/$flow/$pageName")
        )
    }

    /** The editor's page for the launch: a template to start from, or the event to edit. */
    fun buildUrl(intent: Intent): String {
        val eventId = intent.getStringExtra("event_id")
        val templateId = intent.getStringExtra("template_id")
        return when {
            intent.getStringExtra("action") == "create" && templateId != null -> "${BASE_URL}create/$templateId"
            eventId != null -> "${BASE_URL}invitation/$eventId/edit"
            else -> "${BASE_URL}create"
        }
    }

    override fun onCleared() = disposables.dispose()

    companion object {
        const val BASE_URL = "https://www.talrovo.com/"
    }
}

package freeflow

import analytics.Analytics
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.repositories.EventRepository
import extensions.ErrorHandler
import extensions.schedule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/** The review-and-send step: sends the event (inviting its draft guests) and tracks the step's taps. */
class ReviewViewModel(private val eventRepository: EventRepository) : ViewModel() {
    private val disposables = CompositeDisposable()
    private var pagePath = ""
    val toastMessages: LiveData<Int> = MutableLiveData()
    val progressVisible: LiveData<Boolean> = MutableLiveData(false)
    val navigateEvents: LiveData<Boolean> = MutableLiveData()

    fun initialize(isTemplatePremium: Boolean, isCreating: Boolean, isDraft: Boolean, eventId: String) {
        val premium = if (isTemplatePremium) "premium" else "free"
        val flow = if (isCreating) "create" else if (isDraft) "draft" else "edit"
        pagePath = "/invitation/$premium/$flow/$eventId/review"
        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.ScreenLoadEvent(eventId, "FabricReviewAndSendActivity", pagePath))
    }

    fun trackTap(isTemplatePremium: Boolean, isCreating: Boolean, eventId: String, action: String) {
        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.TapEvent(eventId, "FabricReviewAndSendActivity", pagePath, action))
    }

    /** Sends the event when [send] is set, then lets the screen go on to its success page. */
    fun navigate(eventId: String, send: Boolean) {
        if (!send) return set(navigateEvents, false)
        set(progressVisible, true)
        eventRepository.sendEvent(eventId).schedule().doFinally { set(progressVisible, false) }
            .subscribe({ set(navigateEvents, true) }, { set(toastMessages, R.string.send_invitation_failed) })
            .addTo(disposables)
    }

    /** Sends the event without waiting for the answer (the upsell screen follows at once). */
    fun markSent(eventId: String) {
        eventRepository.sendEvent(eventId).schedule().subscribe({ }, ErrorHandler).addTo(disposables)
    }

    private fun <T> set(data: LiveData<T>, value: T) {
        (data as MutableLiveData<T>).value = value
    }

    override fun onCleared() = disposables.dispose()
}

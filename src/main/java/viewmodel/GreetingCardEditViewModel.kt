/*
 * Sends a new send time for the event's greeting card and exposes the outcome through three
 * LiveData: loading, an error string resource, and the returned card details. status is kept only
 * to build analytics paths.
 */
package viewmodel

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiManager
import com.talrovo.R
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.CardDetails
import com.talrovo.android.models.v3.event.UpdateGreetingCardTimePayload
import extensions.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import utils.DateUtils
import java.util.Date

/** Moves a scheduled greeting card to another delivery date. */
class GreetingCardEditViewModel(private val eventId: String, apiManager: ApiManager) : ViewModel() {

    private val service = apiManager.greetingCardService
    private val disposables = CompositeDisposable()
    private val loading = MutableLiveData(false)
    private val errorMessage = MutableLiveData<Int>()
    private val message = MutableLiveData<CardDetails>()
    /**
     * This stays empty until setCardStatus is called, so an earlier track call builds a path that
     * ends in a slash.
     */
    private var status = ""

    fun isLoading(): LiveData<Boolean> = loading
    fun getErrorMessage(): LiveData<Int> = errorMessage
    /** The card as the backend holds it once the new date is saved. */
    fun getMessage(): LiveData<CardDetails> = message

    fun setCardStatus(status: String) {
        this.status = status
    }

    fun updateCardDate(date: Date) {
        loading.value = true
        // The date goes out in DateUtils.toIso's zoned ISO form. doFinally resets loading whether
        // the call succeeds or fails.
        disposables += service.updateSendTime(eventId, UpdateGreetingCardTimePayload(DateUtils.toIso(date))).applySchedulers()
            .doFinally { loading.value = false }
            .subscribe({ message.value = it.cardDetails }, { errorMessage.value = R.string.card_edit_error })
    }

    /**
     * For example, action "open" with status "sent" gives /greeting-card/<eventId>/open/sent.
     */
    fun track(action: String, status: String = this.status) =
        Analytics.relay().accept(AnalyticsEvent.Webpath("/greeting-card/$eventId/$action/$status", "GreetingCardEditActivity"))

    /**
     * clear disposes pending calls but, unlike dispose, leaves the composite usable.
     */
    override fun onCleared() = disposables.clear()
}

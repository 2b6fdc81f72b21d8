/*
 * Fetches a greeting card by event id and page. Page 1 also fills the card details and the
 * header's overview data, and every page replaces the recipients LiveData with that page's
 * recipients. The caller moves through pages by setting currentPage before loadRecipients and
 * checks isLastPage against the page count from the latest response. refreshCardDetails fetches
 * page 1 again for the details only and leaves the recipients alone.
 */
package greetingcard

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiManager
import com.talrovo.R
import com.talrovo.android.models.GreetingCardOverviewData
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.CardDetails
import com.talrovo.android.models.v3.event.CardRecipient
import extensions.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/** A sent greeting card's overview for its sender: its details and its recipients, a page at a time. */
class GreetingCardOverviewViewModel(private val eventId: String, apiManager: ApiManager) : ViewModel() {

    private val service = apiManager.greetingCardService
    private val disposables = CompositeDisposable()
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Int>()
    private val details = MutableLiveData<CardDetails>()
    private val overview = MutableLiveData<GreetingCardOverviewData>()
    private val recipients = MutableLiveData<List<CardRecipient>>()
    /**
     * Starts at 1, so isLastPage is true before any response arrives.
     */
    private var pageCount = 1

    /** The page that [loadRecipients] asks for, from 1. */
    var currentPage = 1

    fun loadingState(): LiveData<Boolean> = loading
    fun errorMessage(): LiveData<Int> = error
    fun cardDetails(): LiveData<CardDetails> = details
    fun overviewData(): LiveData<GreetingCardOverviewData> = overview
    fun recipients(): LiveData<List<CardRecipient>> = recipients

    fun isLastPage() = currentPage >= pageCount

    fun loadRecipients() {
        // Only the first page shows the spinner; doFinally hides it after success or failure
        // alike.
        if (currentPage == 1) loading.value = true
        disposables += service.getCard(eventId, currentPage).applySchedulers()
            .doFinally { loading.value = false }
            .subscribe({ response ->
                val card = response.cardDetails
                pageCount = card.pageCount
                if (currentPage == 1) showDetails(card)
                // The list is replaced, not appended to; a null list becomes empty.
                recipients.value = card.recipients.orEmpty()
            }, { error.value = R.string.card_load_error })
    }

    /** Reloads the card's details after they were changed. */
    fun refreshCardDetails() {
        disposables += service.getCard(eventId, 1).applySchedulers()
            .subscribe({ showDetails(it.cardDetails) }, { error.value = R.string.card_load_error })
    }

    private fun showDetails(card: CardDetails) {
        details.value = card
        // isHost is always true here, and the sixth value is always null.
        overview.value = GreetingCardOverviewData(
            eventId, card.event.title, card.getCardOverviewDate().orEmpty(), card.greetingCard.status,
            card.greetingCard.hostName, null, isHost = true
        )
    }

    /**
     * With eventId "e1", trackEvent("resend", "sent") sends the webpath
     * "/greeting-card/e1/resend/sent".
     */
    fun trackEvent(event: String, status: String) =
        Analytics.relay().accept(AnalyticsEvent.Webpath("/greeting-card/$eventId/$event/$status", "GreetingCardOverviewActivity"))

    /**
     * A screen view is sent as the event "overview" with the card's status.
     */
    fun trackScreenView(status: String) = trackEvent("overview", status)

    override fun onCleared() = disposables.clear()
}

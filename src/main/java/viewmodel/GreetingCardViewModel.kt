/*
 * Serves the recipient's card screen. It fetches the card for its message and for a recipient's
 * name, sends a reaction, and builds the guest page link. Results reach the screen through
 * LiveData, and failures of the message load or of a reaction become string resources in
 * toastRequests. Every request goes into one CompositeDisposable, which is cleared with the view
 * model.
 */
package viewmodel

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiManager
import com.talrovo.R
import com.talrovo.android.legacy.api.data.GreetingCardReactionBody
import com.talrovo.android.models.event.AnalyticsEvent
import extensions.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/** A greeting card as its recipient sees it: the card's page and message, and the reactions they can send. */
class GreetingCardViewModel(private val eventId: String, private val apiManager: ApiManager) : ViewModel() {

    private val service = apiManager.greetingCardService
    private val disposables = CompositeDisposable()
    private val _messageText = MutableLiveData<String?>()
    private val _reactionSent = MutableLiveData<String>()
    private val _toastRequests = MutableLiveData<Int>()
    /**
     * This stays null when the card lists no recipients, none matches the guest id, or the fetch
     * fails.
     */
    private var recipientName: String? = null

    val messageText: LiveData<String?> get() = _messageText
    val reactionSent: LiveData<String> get() = _reactionSent
    val toastRequests: LiveData<Int> get() = _toastRequests

    /** The reactions that a recipient can send. */
    val reactions: List<String> = listOf("\u2764\uFE0F", "\uD83D\uDE02", "\uD83C\uDF89", "\uD83D\uDE0D", "\uD83D\uDC4F")

    /**
     * trimEnd removes any trailing slashes from the base, so the joined url never has two slashes
     * before "card".
     */
    fun getGuestUrl(guestId: String): String = apiManager.baseUrl.trimEnd('/') + "/card/$eventId/?guest_id=$guestId"

    /** The card's message. */
    fun loadCard() {
        // Only the message is read from the fetched card; a failure shows the card_load_error
        // toast.
        disposables += service.getCard(eventId, 1).applySchedulers()
            .subscribe({ _messageText.value = it.cardDetails.event.message }, { _toastRequests.value = R.string.card_load_error })
    }

    /** The recipient that [guestId] names, among the card's recipients. */
    fun loadRecipient(guestId: String) {
        // Errors are swallowed here, so a failed lookup leaves the earlier name as it was.
        disposables += service.getCard(eventId, 1).applySchedulers()
            .subscribe({ card -> recipientName = card.cardDetails.recipients?.find { it.guestId == guestId }?.name }, { })
    }

    /**
     * reactionSent carries the reaction only after the backend accepts it.
     */
    fun submitReaction(reaction: String, guestId: String) {
        disposables += service.react(eventId, guestId, GreetingCardReactionBody(reaction)).applySchedulers()
            .subscribe({ _reactionSent.value = reaction }, { _toastRequests.value = R.string.card_view_send_reaction_error })
    }

    fun trackEvent(event: String) =
        Analytics.relay().accept(AnalyticsEvent.Webpath("/greeting-card/$eventId/$event", "GreetingCardViewActivity"))

    /**
     * This sends /greeting-card/<eventId>/recipientView under this screen's name.
     */
    fun trackCardView() = trackEvent("recipientView")

    override fun onCleared() = disposables.clear()
}

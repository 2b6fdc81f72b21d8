package a6

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.purchase.Offer
import extensions.applySchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import purchase.PurchaseFlow
import purchase.PurchaseNavEvent
import util.OneTimeEvent

/**
 * The pro pass checkout, bought for the user rather than for one event ([eventId] is blank): the
 * backend's offers priced by the store, the store's billing flow, and the backend's validation of
 * what the store answers.
 */
class EviteProCheckoutViewModel(
    private val eventId: String,
    private val purchaseFlow: PurchaseFlow,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val offers = MutableLiveData<List<Offer>>()
    private val navEvents = MutableLiveData<OneTimeEvent<PurchaseNavEvent>>()
    private var eviteProFlag = false

    fun offers(): LiveData<List<Offer>> = offers
    fun navEvents(): LiveData<OneTimeEvent<PurchaseNavEvent>> = navEvents
    fun eviteProFlag(): Boolean = eviteProFlag

    private fun navigate(event: PurchaseNavEvent) = navEvents.postValue(OneTimeEvent(event))

    init {
        disposables += purchaseFlow.answers(eventId, { offers.value.orEmpty() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { answer ->
                when (answer) {
                    is PurchaseFlow.Answer.Paid -> navigate(PurchaseNavEvent.PurchaseComplete(answer.purchase))
                    is PurchaseFlow.Answer.NotMade -> navigate(PurchaseNavEvent.ErrorBeforePurchase(answer.error.message.orEmpty()))
                    is PurchaseFlow.Answer.NotValidated -> navigate(PurchaseNavEvent.ErrorAfterPurchase(answer.error.message.orEmpty(), answer.error.cause))
                }
            }
    }

    fun load() {
        disposables += purchaseFlow.offers(eventId).applySchedulers()
            .subscribe({ offers.value = it }, { navigate(PurchaseNavEvent.LoadOffersError("Could not load offers", it)) })
    }

    /** Starts the store's billing flow for [offer]; its answer arrives through the listener above. */
    fun purchase(activity: Activity, offer: Offer, promoCode: String, isEvitePro: Boolean) {
        eviteProFlag = isEvitePro
        navigate(PurchaseNavEvent.ShowProgress)
        disposables += purchaseFlow.launch(activity, offer)
            .subscribe({}, { navigate(PurchaseNavEvent.ErrorBeforePurchase("Could not reach the store", it)) })
    }

    override fun onCleared() = disposables.clear()
}

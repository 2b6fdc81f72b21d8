package purchase

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.R
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.models.v3.purchase.OfferSummary
import com.talrovo.android.models.v3.purchase.getSuggestedPackage
import com.talrovo.android.repositories.purchase.CachedPurchase
import com.talrovo.android.repositories.purchase.EvitePurchaseRepository
import extensions.applySchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import util.OneTimeEvent

/**
 * The package screen of an event: the backend's offers with the store's prices, the package that
 * covers the guests over the event's limit, and the store's answers, validated by the backend.
 */
class SelectPackageViewModel(
    eventId: String,
    private val app: Application,
    private val purchaseFlow: PurchaseFlow,
    private val purchaseRepository: EvitePurchaseRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val offers = MutableLiveData<List<Offer>>()
    private val navEvents = MutableLiveData<OneTimeEvent<PurchaseNavEvent>>()
    private var onRetry: () -> Unit = {}
    private var onHelp: () -> Unit = {}
    private var onOffersLoaded: (List<Offer>) -> Unit = {}
    private var purchase: CachedPurchase? = null

    fun offers(): LiveData<List<Offer>> = offers
    fun navEvents(): LiveData<OneTimeEvent<PurchaseNavEvent>> = navEvents
    fun title(): String = app.getString(R.string.select_package_title)
    fun subtitle(): String = app.getString(R.string.select_package_subtitle)
    fun isEvitePro(): Boolean = purchase?.isEvitePro == true

    fun setOnRetry(retry: () -> Unit) {
        onRetry = retry
    }

    fun setOnHelp(help: () -> Unit) {
        onHelp = help
    }

    private fun navigate(event: PurchaseNavEvent) = navEvents.postValue(OneTimeEvent(event))

    init {
        disposables += purchaseFlow.answers(eventId, { offers.value.orEmpty() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { answer ->
                when (answer) {
                    is PurchaseFlow.Answer.Paid -> navigate(PurchaseNavEvent.PurchaseComplete(answer.purchase.also { purchase = it }))
                    is PurchaseFlow.Answer.NotMade -> navigate(PurchaseNavEvent.ErrorBeforePurchase(answer.error.message.orEmpty()))
                    is PurchaseFlow.Answer.NotValidated -> navigate(PurchaseNavEvent.ErrorAfterPurchase(answer.error.message.orEmpty(), answer.error.cause))
                }
            }
    }

    /**
     * Sizes the packages for the guests over the event's limit: [onLoaded] gets the package that
     * covers them once the packages are in. The backend is asked again when [reloadFromServer].
     */
    fun loadOffers(reloadFromServer: Boolean, guestsOver: Int, currentGuestsTotalOrMinNeeded: Int, onLoaded: (OfferSummary) -> Unit) {
        if (reloadFromServer) purchaseRepository.clearCache()
        onOffersLoaded = { onLoaded(it.getSuggestedPackage(guestsOver, currentGuestsTotalOrMinNeeded)) }
    }

    /** The event's packages from the backend, priced by the store; packages the store doesn't sell are left out. */
    fun loadPackages(eventId: String) {
        disposables += purchaseFlow.offers(eventId).applySchedulers()
            .subscribe({ offers.value = it; onOffersLoaded(it) }, { navigate(PurchaseNavEvent.LoadOffersError("Could not load offers", it)) })
    }

    override fun onCleared() = disposables.clear()
}

package y4

import a8.EviteSnackbar
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.talrovo.R
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessVariant
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.repositories.EventRepository
import com.talrovo.android.repositories.IUserRepository
import extensions.schedule
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import managers.ContactsManager

/**
 * The add-guests screens' guests (their event's picked guests, kept by [ContactsManager]) and
 * where sending them goes. Its companion holds the web editor's page while the native steps after
 * it run, so that they can tell the page that the invitation was sent or the upsell accepted.
 */
open class UpsellWebViewHolder(
    private val eventId: String,
    private val isHost: Boolean,
    private val manager: ContactsManager,
    private val eventRepository: EventRepository,
    private val userRepository: IUserRepository
) : ViewModel() {

    abstract class Route {
        object Done : Route()
        object PremiumCheckout : Route()
        object FreeCheckout : Route()
        object UpsellCheckout : Route()
        class Message(val message: String? = null, @StringRes val messageResId: Int? = null, val duration: EviteSnackbar.Type = EviteSnackbar.Type.ERROR) : Route()
        class SelectPackage(val checkoutKey: Int) : Route()
        class ReviewAndSend(val checkoutKey: Int) : Route()
        class Upsell(val checkoutKey: Int) : Route()
        class FrpSuccess(val eventId: String) : Route()
        class FrpWithCount(val eventId: String) : Route()
    }

    private val disposables = CompositeDisposable()
    private val routes = MutableLiveData<Route>()
    private val loading = MutableLiveData(false)

    fun routes(): LiveData<Route> = routes
    fun guestManager(): ContactsManager = manager
    fun guestCount(): LiveData<GuestListViewModel.State> = manager.selectedCount().map { GuestListViewModel.State(it) }
    fun eventDetails(): EventDetails? = eventRepository.getCachedEvent(eventId)
    fun cacheEventDetailsResponse(): EventDetails? = eventDetails()
    fun isPremiumEvent(): Boolean = eventDetails()?.isPremium() == true
    private fun isPremiumUser() = userRepository.getSignedInUser()?.hasPremiumPass == true

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun successType(isPremium: Boolean, showFreeGoodUpsell: Boolean): PremiumSuccessVariant = when {
        isPremiumUser() -> PremiumSuccessVariant.PRO_SENT
        isPremium && !showFreeGoodUpsell -> PremiumSuccessVariant.PREMIUM_SENT
        else -> PremiumSuccessVariant.STANDALONE_PREMIUM_SENT
    }

    /** The expiration date the success page shows (none for a single event's send). */
    fun successExtras(): String? = null

    /**
     * Sends the picked guests with the event: nothing picked asks for guests, more than a free
     * event may still invite asks for a package, else the event is sent.
     */
    fun send() {
        val count = manager.getSelectedContacts().size
        if (count == 0) return routes.setValue(Route.Message(messageResId = R.string.add_guest_select_guests))
        setLoading(true)
        manager.loadLimits().flatMap { _ ->
            if (manager.hasInviteLimit() && manager.getRemainingInvites() < 0) Single.just<Route>(if (isHost) Route.SelectPackage(count) else Route.Upsell(count))
            else manager.send().map { if (it.isPremium()) Route.PremiumCheckout else Route.Done }
        }.schedule().doFinally { setLoading(false) }
            .subscribe({ routes.value = it }, { routes.value = Route.Message(it.message, R.string.send_invitation_failed) })
            .addTo(disposables)
    }

    override fun onCleared() = disposables.dispose()

    companion object {
        var webView: WebView? = null
            private set
        var viewModel: WebViewModel? = null
            private set

        fun attachWebView(view: WebView) {
            webView = view
        }

        fun attachViewModel(model: WebViewModel) {
            viewModel = model
        }
    }
}

package y4

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** A page of the web editor, as its bridge names it (guests, review, confirm, exit, ...). */
class PageEvent(private val name: String?) {
    fun pageName(): String? = name
}

/**
 * The web editor's JavaScript bridge (window.webview): the page reports its event, its page, its
 * readiness and premium state, and its saves; the screen observes them on the main thread.
 */
class WebViewModel(private val context: Context) {
    private val eventIds = MutableLiveData<String>()
    private val ready = MutableLiveData<Boolean>()
    private val pages = MutableLiveData<PageEvent>()
    private val premium = MutableLiveData<Boolean>()
    private val premiumFlag = MutableLiveData<Boolean>()
    private val updates = MutableLiveData<Unit>()

    fun eventIdChanges(): LiveData<String> = eventIds
    fun readyChanges(): LiveData<Boolean> = ready
    fun pageEvents(): LiveData<PageEvent> = pages
    fun premiumChanges(): LiveData<Boolean> = premium
    fun premiumFlagChanges(): LiveData<Boolean> = premiumFlag
    fun eventUpdates(): LiveData<Unit> = updates

    @JavascriptInterface fun setEventId(eventId: String) = eventIds.postValue(eventId)
    @JavascriptInterface fun setReady(isReady: Boolean) = ready.postValue(isReady)
    @JavascriptInterface fun onPage(pageName: String) = pages.postValue(PageEvent(pageName))
    @JavascriptInterface fun setPremium(isPremium: Boolean) = premium.postValue(isPremium)
    @JavascriptInterface fun setPremiumFlag(isPremium: Boolean) = premiumFlag.postValue(isPremium)
    @JavascriptInterface fun eventUpdated() = updates.postValue(Unit)
}

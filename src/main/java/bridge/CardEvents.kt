package bridge

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The greeting card page's bridge ("webview"): the page tells when its animation can be replayed,
 * when it has loaded and when the card was flipped. The page calls it off the main thread.
 */
class CardEvents(@Suppress("UNUSED_PARAMETER") context: Context) {
    private val _replayAvailable = MutableLiveData<Boolean?>()
    private val _loadingHidden = MutableLiveData<Boolean?>()
    private val _flipCardTracked = MutableLiveData<Boolean?>()

    val replayAvailable: LiveData<Boolean?> get() = _replayAvailable
    val loadingHidden: LiveData<Boolean?> get() = _loadingHidden
    val flipCardTracked: LiveData<Boolean?> get() = _flipCardTracked

    @JavascriptInterface
    fun showReplay() = _replayAvailable.postValue(true)

    @JavascriptInterface
    fun hideLoading() = _loadingHidden.postValue(true)

    @JavascriptInterface
    fun trackFlipCard() = _flipCardTracked.postValue(true)
}

package bridge

import android.webkit.JavascriptInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrovo.android.guests.GuestOptionsActivity

/** The guest-options page's bridge (window.webview): the page calls close() when the guest is done. */
class GuestOptionsBridge(@Suppress("unused") private val activity: GuestOptionsActivity) {

    private val finish = MutableLiveData<Boolean>()

    fun finishEvent(): LiveData<Boolean> = finish

    @JavascriptInterface
    fun close() = finish.postValue(true)
}

package y4

import android.webkit.WebView
import androidx.lifecycle.ViewModel

/**
 * Holds the web editor's page while the native steps after it run, so that they can tell the page
 * that the invitation was sent or the upsell accepted.
 */
open class UpsellWebViewHolder : ViewModel() {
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

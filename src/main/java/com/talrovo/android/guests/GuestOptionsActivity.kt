/*
 * Shows one event's guest-options web page in a WebView and closes the activity when the page's
 * script bridge signals it. The launcher puts the event id in the Intent. onCreate subscribes to
 * the bridge's finish signal, enables JavaScript, exposes the bridge to page scripts, then loads
 * the event's page from the environment's web base URL. Links with the base URL's scheme and host
 * stay in the WebView; all other links are handed to an external app.
 */
package com.talrovo.android.guests

import base.BaseActivity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import bridge.GuestOptionsBridge
import com.talrovo.R

class GuestOptionsActivity : BaseActivity() {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    /**
     * Created lazily on first use, which happens in observeViewModel after the activity exists.
     */
    private val viewModel by lazy { GuestOptionsBridge(this) }

    companion object Launcher {
        fun createIntent(context: Context?, eventId: String): Intent {
            return Intent(context, GuestOptionsActivity::class.java)
                .putExtra("eventId", eventId)
        }

        fun startFor(context: Context?, eventId: String) {
            val intent = createIntent(context, eventId)
            context?.startActivity(intent)
        }
    }

    /**
     * A null or false signal is ignored; only true closes the screen.
     */
    private fun onFinishRequested(shouldFinish: Boolean?) {
        if (shouldFinish == true) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guests_options)

        observeViewModel()

        progressBar = findViewById(R.id.progressBar)
        progressBar.visibility = View.VISIBLE

        webView = findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true

        val usrAgent = "EviteAndroid/18.0.0" + " API version " + Build.VERSION.SDK_INT + " Device " + Build.DEVICE + " Model " + Build.MODEL
        webView.settings.userAgentString = usrAgent
        // Page scripts reach the bridge as a global named "webview".
        webView.addJavascriptInterface(viewModel, "webview")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }


            // Always returns true, so the WebView never navigates on its own. Same-site URLs are
            // loaded explicitly, while a missing external handler is swallowed and the page stays
            // put.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null || isAppUrl(url)) {
                    view?.loadUrl(url ?: "")
                } else {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                return true
            }
        }

        val eventId = intent.getStringExtra("eventId")
        // The template adds no separator after the base URL, so a correct path needs the base to
        // end with "/".
        val webUrl = "${environment().webBaseUrl()}invitation/$eventId/guest-options"
        webView.loadUrl(webUrl)
    }

    private fun observeViewModel() {
        viewModel.finishEvent().observe(this) { onFinishRequested(it) }
    }

    /**
     * Only scheme and host are compared, case-insensitively, so port and path are ignored. A URL
     * without a host, such as a mailto link, returns false and goes to an external app.
     */
    private fun isAppUrl(url: String): Boolean {
        val target = Uri.parse(url)
        val base = Uri.parse("${environment().webBaseUrl()}")
        val host = target.host ?: return false
        return target.scheme.equals(base.scheme, ignoreCase = true) &&
            host.equals(base.host, ignoreCase = true)
    }

    override fun finish() {
        super.finish()
    }
}

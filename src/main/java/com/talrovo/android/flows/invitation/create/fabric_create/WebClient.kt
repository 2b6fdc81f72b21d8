/*
 * Keeps all navigation inside the WebView and logs loaded pages and errors under tag "WEBVIEW".
 */
package com.talrovo.android.flows.invitation.create.fabric_create

import android.annotation.SuppressLint
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber
class WebClient : WebViewClient() {
    /**
     * Loads every URL in this same view and returns true, so links never open another app.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        Timber.tag("WEBVIEW").d("URL LOADED: $url")
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        Timber.tag("WEBVIEW").d(error.description.toString())
    }

    @SuppressLint("NewApi")
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        return null
    }
}

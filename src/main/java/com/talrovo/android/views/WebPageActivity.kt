/*
 * Shows one web page in an in-app WebView under a title bar. The URL, the title and a JavaScript
 * switch travel as intent extras: the companion launchers write them and onCreate reads them back.
 * Two helpers open fixed policy pages with JavaScript left off.
 */
package com.talrovo.android.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil

import base.BaseActivity
import x3.ActivityWebPageBinding
import com.talrovo.R

class WebPageActivity : BaseActivity() {

    private lateinit var binding: ActivityWebPageBinding

    /**
     * The setter writes straight into the WebView settings, so it may only be assigned after
     * binding exists in onCreate.
     */
    private var javascriptEnabled = false
        set(value) {
            field = value
            binding.webView.settings.javaScriptEnabled = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_page)
        // Applied before loadUrl so that the first page load already uses the setting; an absent
        // extra means false.
        javascriptEnabled = intent.getBooleanExtra(ARG_USE_JAVASCRIPT, false)
        binding.webView.webViewClient = UrlLoadingWebViewClient()
        // The URL extra is required; an intent built without it makes this throw
        // NullPointerException.
        binding.webView.loadUrl(intent.getStringExtra(ARG_URL)!!)
        binding.titleTextView.text = intent.getStringExtra(ARG_TITLE)
    }

    // Lets the WebView load every link itself instead of handing it to another app.
    private class UrlLoadingWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return false
        }
    }

    /**
     * Named companion, so Java callers reach these as WebPageActivity.WebPageLauncher.start and so
     * on.
     */
    companion object WebPageLauncher {
        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"
        private const val ARG_USE_JAVASCRIPT = "ARG_USE_JAVASCRIPT"

        fun start(activity: Activity, url: String, title: String, useJavascript: Boolean = false) {
            val intent = Intent(activity, WebPageActivity::class.java)
                .putExtra(ARG_URL, url)
                .putExtra(ARG_TITLE, title)
                .putExtra(ARG_USE_JAVASCRIPT, useJavascript)
            activity.startActivity(intent)
        }

        /**
         * The title resource is resolved to text when the activity is launched, so the extra
         * carries a plain string; unlike start, useJavascript has no default here.
         */
        fun startWithTitleResource(
            activity: Activity,
            url: String,
            titleRes: Int,
            useJavascript: Boolean
        ) {
            val intent = Intent(activity, WebPageActivity::class.java)
                .putExtra(ARG_URL, url)
                .putExtra(ARG_TITLE, activity.getString(titleRes))
                .putExtra(ARG_USE_JAVASCRIPT, useJavascript)
            activity.startActivity(intent)
        }

        /**
         * Both helpers go through start with its default, so JavaScript stays disabled for these
         * pages.
         */
        fun openPrivacyPolicy(activity: Activity) {
            val title = activity.getString(R.string.privacy_policy)
            start(activity, "https://www.app.example/content/privacy_mobile", title)
        }

        fun openTermsOfService(activity: Activity) {
            val title = activity.getString(R.string.terms_of_service)
            start(activity, "https://www.app.example/content/terms_mobile", title)
        }
    }
}

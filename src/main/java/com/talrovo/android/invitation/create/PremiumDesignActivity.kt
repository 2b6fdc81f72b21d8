/*
 * Shows a web-based invitation design page for a template or an existing event and, when that page
 * reports an event id through a script bridge, opens the editor for that event. A user who is not
 * signed in is sent to sign-in with the template details, and this screen closes. The WebView
 * client records whether each loaded page shares scheme and host with the design URL. The bridge
 * acts only on such pages and only once per resume, using flags that both the bridge thread and
 * the UI thread touch. File chooser results go back to the launcher, and a RESULT_OK under
 * REQUEST_IMAGE_DESIGN, the code handed to PremiumEditActivity.start, reloads the design page.
 */
package com.talrovo.android.invitation.create

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.databinding.DataBindingUtil
import analytics.Analytics
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.google.android.material.snackbar.Snackbar
import x3.ActivityPremiumDesignBinding
import extensions.setVisible
import signin.SignInSuccessAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.FileChooserLauncher
import viewmodel.PremiumDesignViewModel
import java.util.concurrent.atomic.AtomicBoolean

class PremiumDesignActivity : BaseActivity() {
    private var templateId: String? = null
    private var templateCategory: String? = null
    private lateinit var binding: ActivityPremiumDesignBinding
    private var eventId: String? = null
    private var isEditDetails: Boolean = false
    private val repository: PremiumDesignViewModel by viewModel()
    /**
     * Turns the WebView's file-picker requests into an activity launch under request code 1337;
     * onActivityResult routes the matching result back to it.
     */
    private val activityLauncher = FileChooserLauncher { intent ->
        startActivityForResult(intent, 1337)
    }
    private val REQUEST_IMAGE_DESIGN = 1
    // keeps the page from opening the editor more than once until this screen resumes again
    private val messageHandled = AtomicBoolean(false)
    // whether the page currently shown comes from the same host as the design page
    @Volatile
    private var pageFromDesignHost = false

    companion object {

        fun startFromDetails(
            context: Context,
            details: SignInSuccessAction.Design
        ) = start(context, details.templateId, details.templateCategory, details.versionName, details.categoryId)

        fun start(
            context: Context?,
            templateId: String,
            templateCategory: String,
            versionName: String,
            categoryId: String
        ) {
            // A null context makes each of these starters return without doing anything.
            if (context == null) return
            val intent = Intent(context, PremiumDesignActivity::class.java)
            intent.putExtra("KEY_TEMPLATE_ID", templateId)
            intent.putExtra("KEY_TEMPLATE_CATEGORY", templateCategory)
            intent.putExtra("KEY_VERSION_NAME", versionName)
            intent.putExtra("KEY_CATEGORY_ID", categoryId)
            context.startActivity(intent)
        }

        /**
         * Carries only the event id and the edit flag, so designUrl must get a URL for that event
         * from the repository before it reaches the template extras.
         */
        fun startForEdit(context: Context?, eventId: String, isEditDetails: Boolean) {
            if (context == null) return
            val intent = Intent(context, PremiumDesignActivity::class.java)
            intent.putExtra("KEY_EVENT_ID", eventId)
            intent.putExtra("KEY_IS_EDIT_DETAILS", isEditDetails)
            context.startActivity(intent)
        }

        fun startWithSignIn(
            context: Context?,
            templateId: String,
            templateCategory: String,
            versionName: String,
            categoryId: String
        ) {
            if (context == null) return
            SignInActivity.startActivity(
                context,
                SignInSuccessAction.Design(
                    templateId,
                    templateCategory,
                    versionName,
                    categoryId
                )
            )
        }
    }

    /**
     * Replaces the failed page with a blank one and disables Continue; the indefinite snackbar has
     * no timeout.
     */
    private fun showConnectionError() {
        binding.designWebView.loadUrl("about:blank")
        binding.continueButton.isEnabled = false
        val contentView = findViewById<View>(android.R.id.content)
        if (contentView != null) {
            val snackbar = Snackbar.make(contentView, getString(R.string.check_internet_connection), Snackbar.LENGTH_INDEFINITE)
            snackbar.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventId = intent.getStringExtra("KEY_EVENT_ID")
        isEditDetails = intent.getBooleanExtra("KEY_IS_EDIT_DETAILS", false)
        templateId = intent.getStringExtra("KEY_TEMPLATE_ID")
        templateCategory = intent.getStringExtra("KEY_TEMPLATE_CATEGORY")
        // Sent before the sign-in check, so the load is recorded even when the user is redirected.
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.PlusCreateStartLoad(
                eventId = eventId.orEmpty(),
                tag = "PremiumDesignActivity",
                webUrlPath = "/plus/create/start"
            )
        )
        // binding is set up only on this branch; the sign-in branch finishes without a layout, so
        // nothing that reads binding may run there.
        if (repository.isSignedIn()) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_design)
            binding.progressBar.setVisible(true)
            //init toolbar back button
            setupToolbar(binding.toolbar, R.drawable.ic_vector_arrow_back_white)

            setupWebView(binding.designWebView)
            bindContinueButton(binding.continueButton, binding.designWebView)
        } else {
            // Needs all four template extras to be present, since !! throws on a missing one.
            startWithSignIn(
                this,
                intent.getStringExtra("KEY_TEMPLATE_ID")!!,
                intent.getStringExtra("KEY_TEMPLATE_CATEGORY")!!,
                intent.getStringExtra("KEY_VERSION_NAME")!!,
                intent.getStringExtra("KEY_CATEGORY_ID")!!
            )
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the bridge, so after returning from the editor the next message from the page
        // can open it again.
        messageHandled.set(false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        with(webView) {
            settings.javaScriptEnabled = true
            // Exposed to page scripts as window.onNav.
            addJavascriptInterface(JsBridge(), "onNav")
            webChromeClient = activityLauncher
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    // Updated at both start and finish, so the flag follows the URL each callback
                    // reports, including after redirects.
                    pageFromDesignHost = isDesignHost(url)
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    pageFromDesignHost = isDesignHost(url)
                    binding.progressBar.setVisible(false)
                    // Points window.webkit.messageHandlers at window, so a page posting through
                    // window.webkit.messageHandlers.onNav.postMessage reaches JsBridge.
                    view.evaluateJavascript("window.webkit = {messageHandlers: window};", null)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // The description is compared as plain text. Any main-frame error other than a
                    // cache miss is shown as a connection problem.
                    if (request.isForMainFrame && error.description != "net::ERR_CACHE_MISS") {
                        // a cache miss is not treated as a connection error
                        binding.progressBar.setVisible(false)
                        showConnectionError()
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Each navigation is loaded inside this WebView instead of going to another
                    // app; returning true cancels the original load in favour of this one.
                    webView.loadUrl(url)
                    return true
                }
            }
            webView.loadUrl(designUrl)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hides the spinner for any result, before deciding which request it belongs to.
        binding.progressBar.setVisible(false)
        if (requestCode == 1337) {
            activityLauncher.onResult(resultCode, data)
        } else if (requestCode == REQUEST_IMAGE_DESIGN && resultCode == RESULT_OK) {
            // Reloading reads designUrl again, which now tries the event id the bridge stored.
            binding.designWebView.loadUrl(designUrl)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        trackStep(getString(R.string.back_button).lowercase())
    }

    /**
     * Recomputed on each read, including from isDesignHost on every page callback. An event id
     * wins when the repository has a URL for it; otherwise the template id, category id and
     * version name extras must all be present.
     */
    private val designUrl: String
        get() {
            val savedEventId = eventId
            if (savedEventId != null) {
                val url = repository.designUrlForEvent(savedEventId)
                if (url != null) return url
            }

            val templateId = intent.getStringExtra("KEY_TEMPLATE_ID")!!
            val categoryId = intent.getStringExtra("KEY_CATEGORY_ID")!!
            val versionName = intent.getStringExtra("KEY_VERSION_NAME")!!
            return repository.designUrlForTemplate(templateId, versionName, categoryId)
        }

    /**
     * Compares only scheme and host, ignoring case; port and path are ignored. A URL without a
     * host, such as about:blank, never matches, so loading the blank error page clears
     * pageFromDesignHost.
     */
    private fun isDesignHost(url: String?): Boolean {
        if (url == null) return false
        val pageUri = Uri.parse(url)
        val designUri = Uri.parse(designUrl)
        val host = pageUri.host ?: return false
        return pageUri.scheme.equals(designUri.scheme, ignoreCase = true) &&
            host.equals(designUri.host, ignoreCase = true)
    }

    private fun trackLoad(eventId: String) {
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.PlusCreateWriteLoad(
                eventId = eventId,
                tag = "PremiumDesignActivity",
                webUrlPath = "/plus/create/write"
            )
        )
    }

    /**
     * eventId is passed as it stands and may be null before the page reports one; template name
     * and category fall back to empty strings.
     */
    private fun trackStep(buttonName: String) = analytics().accept(
        AnalyticsEvent.CreateInvitationAnalyticsEvent.PremiumDesignStep(
            category = "tapEvent",
            eventId = eventId,
            templateName = templateId.orEmpty(),
            templateCategory = templateCategory.orEmpty(),
            designAction = buttonName,
            tag = "PremiumDesignActivity"
        )
    )

    private fun bindContinueButton(bContinue: Button, view: WebView) {
        // Continue only asks the page script to advance; the activity reacts later, if at all,
        // through JsBridge.postMessage.
        bContinue.setOnClickListener { view.evaluateJavascript("window.evite.webview.next();", null) }
    }

    inner class JsBridge {

        @JavascriptInterface
        fun postMessage(id: String?) {
            // A null id, a page from another host, or a message already handled since the last
            // resume is ignored. The accepted id replaces eventId, so later designUrl reads and
            // analytics use it.
            id?.takeIf { pageFromDesignHost && !messageHandled.get() }?.let {
                messageHandled.set(true) // we don't expect 2 messages to appear and flag will be reset once we return from PremiumEditActivity
                eventId = it
                trackLoad(it)
                trackStep(getString(R.string.continue_button).lowercase())
                PremiumEditActivity.start(this@PremiumDesignActivity, it, isEditDetails, REQUEST_IMAGE_DESIGN, templateCategory)
            }
        }
    }
}

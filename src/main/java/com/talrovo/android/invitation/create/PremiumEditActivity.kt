/*
 * Hosts a web-based invitation editor in a WebView and connects it to native screens. The activity
 * is started for a result with an event id, an edit-details flag and an optional template
 * category. onCreate reads these extras, loads the editor URL built by the view model, and shows
 * either one save-and-update button or save-draft and continue buttons, each of which calls a
 * function in the page. The page calls back through three JavaScript interfaces: one opens the
 * guest invite screen, one toggles an overlay that decides what back does, and one acts on a saved
 * draft. File-chooser requests from the page end in the chrome client's onResult, either through
 * request code 1337 in onActivityResult or through a cancel with no data.
 */
package com.talrovo.android.invitation.create

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil

import com.talrovo.R
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.views.invitation.activities.InviteGuestActivity
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.leanplum.Leanplum

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import analytics.Analytics
import base.BaseActivity
import x3.ActivityPremiumEditBinding
import common.MissingArgumentException
import logging.AppLogger
import extensions.setVisible
import viewmodel.PremiumEditViewModel
import web.FileChooserChromeClient

class PremiumEditActivity : BaseActivity() {

    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    companion object {
        private const val KEY_EVENT_ID = "KEY_EVENT_ID"
        private const val KEY_IS_EDIT_DETAILS = "KEY_IS_EDIT_DETAILS"
        private const val KEY_TEMPLATE_CATEGORY = "KEY_TEMPLATE_CATEGORY"

        /**
         * @param sender this is where the starting activity's [Activity.onActivityResult]
         * will be called.
         * @param requestCode request code to filter results in it's
         * [Activity.onActivityResult]
         */
        fun start(
            sender: Context?,
            eventId: String,
            isEditDetails: Boolean,
            requestCode: Int,
            templateCategory: String?
        ) {
            // A null sender does nothing; a non-null sender must be an Activity, or the cast
            // throws ClassCastException.
            sender?.let { ctx ->
                val activity = ctx as Activity
                val intent = Intent(ctx, PremiumEditActivity::class.java).apply {
                    putExtra(KEY_EVENT_ID, eventId)
                    putExtra(KEY_IS_EDIT_DETAILS, isEditDetails)
                    putExtra(KEY_TEMPLATE_CATEGORY, templateCategory)
                }
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    private lateinit var binding: ActivityPremiumEditBinding
    /**
     * Both dialogs are built on first use and reused on later calls.
     */
    private var videoDialog: Dialog? = null
    private var accessDialog: Dialog? = null
    /**
     * Chooses between the edit-details flow (one update button, finish with a result) and the
     * draft flow (save draft and continue, then go home).
     */
    private var isEditDetails: Boolean = false

    private val viewModel: PremiumEditViewModel by viewModel()

    private lateinit var eventId: String
    private var templateCategory: String? = null

    /**
     * Routes the page's chooser intent by its type: image intents are started directly with
     * request code 1337, video intents open the record-or-upload dialog, and any other type is
     * only logged.
     */
    private val webChromeClient = FileChooserChromeClient {
        when (it.type) {
            "image/*" -> startActivityForResult(it, 1337)
            "video/*" -> showVideoDialog()
            else -> AppLogger.log("[contentCallback]: Intent Type not found. ")
        }
    }

    /**
     * Evaluated on each call; true only when the device reports the camera feature and at least
     * one camera id.
     */
    private val cameraAvailable = {
        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                cameraManager.cameraIdList.size > 0
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupEditWebView(webView: WebView) {
        val url =
            viewModel.getEditUrl(eventId, cameraAvailable(), templateCategory)
        // Kept so that shouldOverrideUrlLoading can compare every link against the editor's own
        // origin.
        val editUri = Uri.parse(url)
        with(webView) {
            settings.javaScriptEnabled = true
            // The second argument of each addJavascriptInterface call is the global name the page
            // calls postMessage on. WebView runs these methods on a background thread, not the UI
            // thread.
            addJavascriptInterface(NavInterface(), "onNav")
            addJavascriptInterface(WebNavInterface(), "onWebNav")
            addJavascriptInterface(SaveDraftInterface(), "saveDraft")
            webChromeClient = this@PremiumEditActivity.webChromeClient
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    binding.progressBar.setVisible(false)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // A cache miss is not treated as a load failure; any other main-frame error
                    // blanks the page and shows the retry message.
                    if (request.isForMainFrame && error.description != "net::ERR_CACHE_MISS") {
                        binding.progressBar.setVisible(false)
                        showLoadError()
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (isSameOrigin(Uri.parse(url), editUri)) {
                        webView.loadUrl(url)
                    } else {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            AppLogger.log("[shouldOverrideUrlLoading]: No activity to open url. ")
                        }
                    }
                    return true
                }
            }
            loadUrl(url)
        }
    }

    private fun isSameOrigin(target: Uri, base: Uri): Boolean {
        val host = target.host ?: return false
        return target.scheme.equals(base.scheme, ignoreCase = true) &&
                host.equals(base.host, ignoreCase = true) &&
                target.port == base.port
    }

    private fun pickVideo() {
        // Uses the same request code as the chrome client, so the picked video is routed to
        // onResult in onActivityResult.
        val intent = Intent(Intent.ACTION_PICK, null).setType("video/*")
        startActivityForResult(intent, 1337)
    }

    /**
     * The cancel listener runs only on cancel(), not on dismiss().
     */
    private fun showVideoDialog() {
        if (videoDialog == null) {
            val dialog = AlertDialog.Builder(this)
                .setView(createVideoDialogView())
                .setOnCancelListener {
                    // Backing out of the dialog, or a denied camera permission, reports a
                    // cancelled choice with no data to the chrome client. Closing it for a capture
                    // or a picked video leaves the choice to the activity result.
                    cancelFileChooser()
                }.create()
            videoDialog = dialog
        }
        videoDialog?.show()
    }

    private fun captureVideo() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        startActivityForResult(intent, 1337)
    }

    /**
     * Offers a button that opens this app's system settings page, where a permanently denied
     * camera permission can be granted.
     */
    private fun showAccessDialog() {
        if (accessDialog == null) {
            accessDialog = Dialog(this).apply {
                setContentView(R.layout.dialog_access_settings)
                findViewById<Button>(R.id.settings_button)!!.setOnClickListener {
                    val uri = Uri.fromParts("package", packageName, null)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    startActivity(intent)
                    accessDialog?.dismiss()
                }
                findViewById<Button>(R.id.cancel_button)!!.setOnClickListener {
                    accessDialog?.dismiss()
                }
            }
        }
        accessDialog?.show()
    }

    /**
     * Blanks the page and turns off the save-draft and continue buttons. The indefinite snackbar
     * stays until it is dismissed.
     */
    private fun showLoadError() {
        binding.editWebView.loadUrl("about:blank")
        binding.saveDraftButton.isEnabled = false
        binding.continueButton.isEnabled = false
        val rootView = findViewById<View>(android.R.id.content)
        if (rootView != null) {
            Snackbar.make(
                rootView,
                getString(R.string.check_internet_connection),
                Snackbar.LENGTH_INDEFINITE
            ).show()
        }
    }

    /**
     * Uses dismiss rather than cancel, so the pending chooser is not cancelled here and its result
     * still comes from onActivityResult.
     */
    private fun dismissVideoDialog() {
        if (videoDialog?.isShowing == true) videoDialog?.dismiss()
    }

    private fun requestCameraPermission() {
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                // Goes on with the system prompt without showing any explanation of its own.
                override fun onPermissionRationaleShouldBeShown(
                    req: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    if (response?.permissionName == Manifest.permission.CAMERA) {
                        // Closes the dialog before starting the capture, so the recorded video is
                        // delivered through request code 1337.
                        dismissVideoDialog()
                        captureVideo()
                    }
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    // Only a permanent denial sends the user to app settings, and not while
                    // finishing; every denial cancels the video dialog, and with it the chooser.
                    if (response?.isPermanentlyDenied == true) {
                        if (!isFinishing) {
                            showAccessDialog()
                            cancelFileChooser()
                        }
                    }
                    videoDialog?.cancel()
                }
            }).check()
    }

    /**
     * Inflated with no parent. The record option asks for camera permission first, while the
     * upload option opens the picker directly.
     */
    private fun createVideoDialogView(): View = LayoutInflater
        .from(this)
        .inflate(R.layout.dialog_video_permissions, null)
        .apply {
            findViewById<View>(R.id.record_video)!!.setOnClickListener { requestCameraPermission() }
            findViewById<View>(R.id.upload_video)!!.setOnClickListener { pickVideo() }
        }

    /**
     * Logs the step, then asks the page to save. The page replies through the saveDraft interface.
     */
    private fun setupSaveDraftButton(button: Button, webView: WebView) {
        button.setOnClickListener {
            trackStep(getString(R.string.save_draft_button).lowercase())
            webView.evaluateJavascript(
                "window.evite.webview.saveDraft();",
                null
            )
        }
        button.visibility = VISIBLE
    }

    /**
     * Sends the analytics event first, then calls the page's next function.
     */
    private fun setupContinueButton(button: Button, webView: WebView) {
        button.setOnClickListener {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.PlusCreateInviteLoad(
                    eventId,
                    "InviteGuestActivity",
                    "/plus/create/invite"
                )
            )
            webView.evaluateJavascript(
                "window.evite.webview.next();",
                null
            )
        }
        button.visibility = VISIBLE
    }

    /**
     * Calls the same page save function as the draft button but logs no step. The reply still
     * arrives at SaveDraftInterface, which takes the edit-details branch.
     */
    private fun setupSaveUpdateButton(button: Button, webView: WebView) {
        button.setOnClickListener {
            webView.evaluateJavascript(
                "window.evite.webview.saveDraft();",
                null
            )
        }
        button.visibility = VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_edit)
        // A missing flag means the draft flow.
        isEditDetails = intent.getBooleanExtra(KEY_IS_EDIT_DETAILS, false)
        // A missing event id ends creation with MissingArgumentException before any view is set
        // up.
        eventId = intent.getStringExtra(KEY_EVENT_ID) ?: throw MissingArgumentException(KEY_EVENT_ID)
        templateCategory = intent.getStringExtra(KEY_TEMPLATE_CATEGORY)

        // The empty callback discards the result of this first fetch.
        viewModel.fetchEventDetails(eventId) {}

        setupToolbar(binding.toolbar, R.drawable.ic_vector_arrow_back_white)
        // The spinner is hidden by onPageFinished, or by a main-frame load error.
        binding.progressBar.setVisible(true)
        setupEditWebView(binding.editWebView)
        // Exactly one of the two button layouts is set up; the buttons of the other layout are
        // left untouched.
        if (isEditDetails)
            setupSaveUpdateButton(binding.saveAndUpdateButton, binding.editWebView)
        else {
            setupSaveDraftButton(binding.saveDraftButton, binding.editWebView)
            setupContinueButton(binding.continueButton, binding.editWebView)
        }
        Leanplum.track("androidEditInvite")
    }

    private fun setOverlayVisible(visible: Boolean) {
        binding.overlay.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * While the overlay is hidden, back steps through the WebView history and the activity stays
     * open. While it is shown, back finishes the activity with RESULT_OK. Both cases log the back
     * step.
     */
    override fun onBackPressed() {
        if (binding.overlay.visibility != VISIBLE) {
            binding.editWebView.goBack()
        } else {
            setResult(Activity.RESULT_OK, null)
            super.onBackPressed()
        }
        trackStep(getString(R.string.back_button).lowercase())
    }

    /**
     * Any result closes the video dialog first, and only request code 1337 is passed to the chrome
     * client.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dismissVideoDialog()
        if (requestCode == 1337)
            webChromeClient.onResult(resultCode, data)
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reports a cancelled choice with no data, which ends the page's pending file request.
     */
    private fun cancelFileChooser() {
        webChromeClient.onResult(Activity.RESULT_CANCELED, null)
    }

    /**
     * Every step event uses the "tapEvent" label and the current event id, with the action text
     * given by the caller.
     */
    private fun trackStep(stepAction: String) {
        analyticsRelay
            .accept(
                AnalyticsEvent.InvitationAnalyticsEvent.PremiumEditStep(
                    "tapEvent",
                    eventId,
                    stepAction
                )
            )
    }

    /**
     * Called from the page with an event id; a null id throws at the !! assertion. After the
     * details are fetched, the callback logs analytics and opens the guest invite screen with the
     * event's title and shortlink. The last argument is true only in the draft flow.
     */
    inner class NavInterface {
        @JavascriptInterface
        fun postMessage(eventId: String?) {
            viewModel.fetchEventDetails(eventId!!, true) { details ->
                trackStep(getString(R.string.continue_button).lowercase())
                analyticsRelay.accept(
                    AnalyticsEvent.InvitationAnalyticsEvent.AddToCart(eventId, "AdditionalOptionsActivity")
                )
                Leanplum.track("androidAddGuestScreen")
                InviteGuestActivity.start(
                    this@PremiumEditActivity,
                    eventId,
                    true,
                    FrpEntryType.INVITE_MORE,
                    details.event.title,
                    details.event.shortlink,
                    !isEditDetails
                )
            }
        }
    }

    inner class WebNavInterface {
        @JavascriptInterface
        fun postMessage(isOn: String?) {
            // View changes must run on the UI thread, but this method is called on a WebView
            // background thread. Only the exact string "true" shows the overlay; any other value,
            // or null, hides it.
            runOnUiThread {
                setOverlayVisible(isOn == "true")
            }
        }
    }

    inner class SaveDraftInterface {
        @JavascriptInterface
        fun postMessage(payload: String?) {
            // Each call starts a new main-thread coroutine that is not tied to this activity's
            // lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                // wait two seconds before acting on the saved draft
                delay(2000)
                if (isEditDetails) {
                    // A null payload skips the update, but the activity still finishes with
                    // RESULT_OK.
                    payload?.let {
                        viewModel.updateDetails(it)
                    }
                    // Editing details returns to the design screen that waits for this result.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    payload?.let {
                        viewModel.saveDraft(it)
                    }
                    // The commit is synchronous, so the home screen opens with both scroll
                    // positions reset to 0.
                    getSharedPreferences("evitePreferences", Context.MODE_PRIVATE)
                        .edit(commit = true) {
                            putInt("homeScrollY", 0)
                            putInt("galleryScrollPosition", 0)
                        }
                    // Opens home on the my-events tab.
                    startActivity(Intent(this@PremiumEditActivity, HomeActivity::class.java).apply {
                        putExtra("TAB_KEY", R.id.action_my_events)
                    })
                    // Finishes this activity and every activity below it with the same affinity.
                    finishAffinity()
                }
            }
        }
    }
}

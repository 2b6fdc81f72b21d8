/*
 * Hosts a web-based event editor in a WebView and turns the pages it reports into native
 * navigation. onCreate reads the intent extras into instance fields and the companion's flags,
 * registers the observers and then loads the URL built from the intent. Each page event hides the
 * loader, records the first and latest page names for back handling, triggers tracking and event
 * reloads, and routes "guests", "review", "confirm" and "exit" to other screens or to finish. The
 * file chooser stores the WebView's callback and starts a chooser with an optional camera capture,
 * and onActivityResult passes the picked or captured URI back to that callback. The companion's
 * flags are static, so every instance shares them.
 */
package com.talrovo.android.flows.invitation.create.fabric_create

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import com.talrovo.android.flows.freesuccess.other.FrpType
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.EventOverviewData
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.isPremium
import x3.ActivityFabricCreateBinding
import y4.FabricViewModel
import y4.PageEvent
import y4.UpsellWebViewHolder
import y4.WebViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class FabricCreateActivity : AppCompatActivity() {
    /**
     * Koin's viewModel delegate keeps fabricViewModel across configuration changes. webViewModel
     * is created on first access, which is in observeViewModels, and setupWebView later exposes
     * that same instance to page scripts.
     */
    private val fabricViewModel: FabricViewModel by viewModel()
    private val webViewModel: WebViewModel by lazy {
        WebViewModel(this)
    }
    private lateinit var binding: ActivityFabricCreateBinding

    /**
     * True only when the "action" extra equals "create". It goes to trackPage and feeds isCreating
     * on the guest screen.
     */
    private var isCreateAction: Boolean = false
    private var isPageLoaded: Boolean = false
    private var isEdit: Boolean = false
    /**
     * Read from the intent and passed unchanged to the subscription screen on "review".
     */
    private var isPureFree = false
    private var freeSendCount: Int = 0
    /**
     * A draft skips the HomeActivity shortcut on "guests" and "confirm" and counts as creating on
     * the guest screen.
     */
    private var isDraft: Boolean = false
    /**
     * Holds the FileProvider content URI string of the pending camera output, not a filesystem
     * path. onActivityResult uses it when the result carries no data.
     */
    private var cameraFilePath: String? = null

    /**
     * Set in onShowFileChooser and consumed in onActivityResult. A newer chooser request replaces
     * an older pending callback.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The first page name the web view reports. onBackPressed finishes the activity when the
     * current page equals it.
     */
    private var initialState: String? = null
    /**
     * Reads and writes the companion's premiumEvent, so every instance and isPremiumEvent() see
     * the same value.
     */
    private var isPremium: Boolean
        get() = premiumEvent
        set(value) { premiumEvent = value }
    private var isTemplatePremium: Boolean = false
    private var isReady: Boolean = true
    /**
     * Starts as "" rather than null, so a first page named "design" differs from it and is tracked
     * once.
     */
    private var lastState: String? = ""
    /**
     * Replaced in onCreate by fabricViewModel.buildUrl before setupWebView loads it.
     */
    private var baseUrl = "https://www.talrovo.com/"
    /**
     * Stays empty until the extra or the page supplies an id. Details are only loaded for a
     * non-empty id.
     */
    private var eventId: String = ""

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name is unique only to the second, so two captures in the same second reuse the same
        // file.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "img_" + timeStamp + "_"
        // Creates the directory if needed but only returns the File object. The camera app writes
        // the image later through the provider URI.
        val storageDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FolderName")
        if (!storageDir.exists()) storageDir.mkdirs()
        return File(storageDir, "$imageFileName.jpg")
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val fabricWebView = binding.webView
        // JavaScript and DOM storage are needed for the editor's scripts and the bridge. File and
        // content access let the page read local and content URIs.
        fabricWebView.settings.javaScriptEnabled = true
        fabricWebView.settings.domStorageEnabled = true
        fabricWebView.settings.allowContentAccess = true
        fabricWebView.settings.allowFileAccess = true
        fabricWebView.settings.userAgentString = userAgent()
        fabricWebView.webChromeClient = object : WebChromeClient() {
            // Copies page console output to logcat under tag "Console" and keeps the default
            // handling.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d("Console", " " + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId())
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onShowFileChooser(
                    mWebView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
            ): Boolean {
                // When permission is missing it is requested, and returning false tells the
                // WebView that no chooser was opened.
                val permission = checkCameraPermission()
                if (!permission)
                    return false

                this@FabricCreateActivity.filePathCallback = filePathCallback

                var takePictureIntent: Intent? = null
                var acceptsImages = false

                val acceptTypes = fileChooserParams.acceptTypes
                for (acceptType in acceptTypes) {
                    val acceptTypeArr = acceptType.split(Regex(", ?+")).toTypedArray()
                    for (aMAccept in acceptTypeArr) {
                        if (aMAccept == "*/*") {
                            acceptsImages = true
                            break
                        } else if (aMAccept == "image/*") {
                            acceptsImages = true
                        }
                    }
                }

                // The camera is offered when the page declares no types or accepts images, and
                // only if some app handles the capture intent.
                if (acceptTypes.isEmpty() || acceptsImages) {
                    takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (takePictureIntent.resolveActivity(packageManager) != null) {
                        var photoFile: File? = null
                        try {
                            photoFile = createImageFile()
                            takePictureIntent.putExtra("PhotoPath", cameraFilePath)
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                            Timber.tag("WebView").d(ex, "Image file creation failed")
                        }

                        // If the file could not be created, the camera option is dropped and the
                        // chooser shows only the gallery.
                        if (photoFile != null) {
                            // The camera app writes through the FileProvider "<package>.provider".
                            val photoUri = FileProvider.getUriForFile(this@FabricCreateActivity, "$packageName.provider", photoFile)
                            // Kept as a string and parsed back into a Uri in onActivityResult.
                            cameraFilePath = photoUri.toString()
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        } else {
                            takePictureIntent = null
                            cameraFilePath = null
                        }
                    }
                }

                // The gallery intent is limited to openable images, so the returned URIs can be
                // opened as streams.
                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                contentSelectionIntent.type = "image/*"

                // The camera intent appears as an extra choice next to the gallery apps. An empty
                // array leaves only the gallery.
                var intentArray: Array<Intent?>
                if (takePictureIntent != null) {
                    intentArray = arrayOf(takePictureIntent)
                } else {
                    intentArray = arrayOfNulls(0)
                }

                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File chooser")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

                // The result arrives in onActivityResult, which handles it without checking this
                // code.
                startActivityForResult(chooserIntent, 1)

                return true
            }
        }
        // Page scripts reach webViewModel as the global object "webview".
        fabricWebView.addJavascriptInterface(webViewModel, "webview")
        fabricWebView.webViewClient = WebClient()
        UpsellWebViewHolder.attachWebView(fabricWebView)
        UpsellWebViewHolder.attachViewModel(webViewModel)
        // Loaded last so the chrome client, the bridge and the page client are in place before the
        // first request.
        fabricWebView.loadUrl(baseUrl)
    }

    /**
     * Each observer is tied to this activity's lifecycle, so it only receives values while the
     * activity is started.
     */
    private fun observeViewModels() {
        // A new id from the page replaces eventId and reloads the details, and the eventDetails
        // observer then updates isPremium.
        webViewModel.eventIdChanges().observe(this) { id: String ->
                    eventId = id
                    fabricViewModel.loadEventDetails(eventId)
                }

        webViewModel.readyChanges().observe(this) { webEvent: Boolean ->
                    isReady = webEvent
                }

        webViewModel.pageEvents().observe(this) { webEvent: PageEvent ->
            binding.loadingView.visibility = View.GONE
            isPageLoaded = true
            // Tracking and reloads run only when the page name changes. The when below still runs
            // on every event, so a repeated "guests" event launches again.
            if (webEvent.pageName() != lastState) {
                if (eventId.isNotEmpty())
                    fabricViewModel.loadEventDetails(eventId)
                fabricViewModel.trackPage(isTemplatePremium, isCreateAction, isDraft, webEvent.pageName() ?: "", eventId)
                lastState = webEvent.pageName()
            }

            // The first reported page becomes the point where back finishes the activity.
            if (initialState == null)
                initialState = webEvent.pageName()
            when (webEvent.pageName()) {
                "guests"  -> {
                    // When started with an overview and not as a draft, "guests" goes back to
                    // HomeActivity with it instead of opening the guest screen. The local intent
                    // here hides the activity's own intent.
                    val serializable = intent.getSerializableExtra("event_overview") as EventOverviewData?
                    if (serializable != null && !isDraft) {
                        val intent = Intent(this, HomeActivity::class.java)
                        intent.putExtra("event_overview", serializable)
                        intent.putExtra("EXTRA_LOAD_EVENT_OVERVIEW_FROM_FABRIC", true)
                        startActivity(intent)
                    } else
                        FabricCreateInviteGuestActivity.Launcher.start(
                                this,
                                eventId = eventId,
                                isCurrentUserHost = true,
                                isFreeFlow = true,
                                type = FrpType.INVITE_MORE,
                                initialAddGuests = true,
                                isCreating = isCreateAction || isDraft,
                                isPremium = isPremium,
                                isDraft = isDraft
                        )
                }
                "review" -> {
                    // Always starts the subscription screen with isDraft = false, then closes the
                    // editor.
                    FabricCreateSubscriptionActivity.launch(this, eventId, 0, isUpgrading = false, isCreating = true, isPureFree = isPureFree, freeSendCount = freeSendCount, isDraft = false)
                    finish()
                }
                "confirm" -> {
                    // Uses the same HomeActivity shortcut as "guests", but has no fallback and
                    // leaves this activity open.
                    val serializable = intent.getSerializableExtra("event_overview") as EventOverviewData?
                    if (serializable != null && !isDraft) {
                        val intent = Intent(this, HomeActivity::class.java)
                        intent.putExtra("event_overview", serializable)
                        intent.putExtra("EXTRA_LOAD_EVENT_OVERVIEW_FROM_FABRIC", true)
                        startActivity(intent)
                    }
                }
                "exit" -> finish()
            }
        }

        webViewModel.premiumChanges().observe(this) {
            // Writes the shared flag, then reloads the details. When they arrive, the eventDetails
            // observer overwrites the flag, so whichever value comes later wins.
            isPremium = it
            if (eventId.isNotEmpty())
                fabricViewModel.loadEventDetails(eventId)
        }

        webViewModel.premiumFlagChanges().observe(this) {
            // Stores the page's flag in the static premiumFlag, which onCreate resets to false on
            // each launch.
            premiumFlag = it
        }

        fabricViewModel.eventDetails().observe(this) { eventDetails: EventDetails ->
            isPremium = eventDetails.isPremium()
        }

        webViewModel.eventUpdates().observe(this) { _ ->
            fabricViewModel.updateEvent(eventId)
        }
    }


    /**
     * Returns true only if the permission is already granted. Otherwise it requests it with code 1
     * and returns false at once, so the user must open the chooser again after granting.
     */
    fun checkCameraPermission(): Boolean {
        var isPermissionOk = true
        if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            isPermissionOk = false
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.CAMERA), 1
            )
        }
        return isPermissionOk
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On cancel the page gets null and nothing else runs.
        if (resultCode == Activity.RESULT_CANCELED) {
            filePathCallback?.onReceiveValue(null)
            return
        }
        var results: Array<Uri>? = null
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // Without a pending callback there is nowhere to deliver the result, so it is dropped.
            if (filePathCallback == null)
                return

            // If there is not data, then we may have taken a photo
            var filePath: String? = null
            var originalData: ClipData? = null
            try {
                // If the camera returns no Intent, data!! throws and the catch leaves both values
                // null, which leads to the stored camera URI below.
                originalData = data!!.clipData
                filePath = data.dataString
            } catch (e: Exception) {
                originalData = null
            }

            val cameraPath = cameraFilePath
            // Camera case: no clip, no data string and a stored URI. A gallery pick has a data
            // string, so it goes to the else branch and yields that single URI; the clip items are
            // not read.
            if (originalData == null && filePath == null && cameraPath != null) {
                results = arrayOf(Uri.parse(cameraPath))
            } else {
                // Fall back to a bitmap returned in the result extras
                try {
                    // A thumbnail bitmap under the "data" extra is inserted into MediaStore, and
                    // the returned URI string replaces filePath. Any failure is ignored and
                    // filePath stays as it was.
                    val photo = data?.extras?.get("data") as Bitmap?
                    if (photo != null) {
                        val outputStream = ByteArrayOutputStream()
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        filePath = MediaStore.Images.Media.insertImage(contentResolver, photo, null, null)
                    }
                } catch (e: Exception) {
                }
                // A null filePath delivers null, which the WebView treats as no file chosen.
                results = filePath?.let { arrayOf(Uri.parse(it)) }
            }
        }

        // Result codes other than OK or CANCELED also reach here and deliver null. The callback is
        // cleared afterwards so a later result cannot reach it.
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
    }

    override fun onBackPressed() {
        // Finishes when the page never loaded or is back on its first page. For example, with
        // "design" first and "details" current, the WebView goes back one step instead.
        if (lastState == initialState || !isPageLoaded)
            finish()
        else
            binding.webView.goBack()
    }

    /**
     * These flags are static and last as long as the class is loaded. onCreate overwrites
     * editFlag, premiumFlag, draftFlow and createFlow on every launch, while freeFlow and
     * fromUpsell change only through their setters.
     */
    companion object Navigator {
        private var premiumFlag = false
        private var editFlag = false
        private var premiumEvent = false
        private var freeFlow = false
        private var draftFlow = false
        private var createFlow = false
        private var fromUpsell = false

        /** The flow's flags, which the screens after the editor read. */
        fun isPremiumEvent() = premiumEvent

        fun isFreeFlow() = freeFlow

        fun setFreeFlow(flag: Boolean) {
            freeFlow = flag
        }

        fun isDraftFlow() = draftFlow

        fun isCreateFlow() = createFlow

        fun setCreationInProgress(flag: Boolean) {
            createFlow = flag
        }

        fun setFromUpsell(flag: Boolean) {
            fromUpsell = flag
        }

        /**
         * Does nothing when the context is null. The keys below must match the ones onCreate
         * reads. Event and template ids are added only when non-null, and a missing id becomes ""
         * in onCreate.
         */
        fun launch(
                context: Context?,
                action: String,
                templateId: String? = null,
                eventId: String? = null,
                isPremium: Boolean = false,
                isTemplatePremium: Boolean = false,
                data: EventOverviewData? = null,
                isDraft: Boolean = false,
                isEdit: Boolean = false,
                isPureFree: Boolean = false,
                freeSendCount: Int = 0
        ) {
            context?.let {
                val intent = Intent(context, FabricCreateActivity::class.java)
                intent.putExtra("action", action)
                // NEW_TASK lets a context that is not an activity start this screen. Assigning
                // flags replaces any flags set earlier.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                eventId?.let { intent.putExtra("event_id", eventId) }
                templateId?.let { intent.putExtra("template_id", templateId) }
                intent.putExtra("is_premium", isPremium)
                intent.putExtra("temaplate_is_premium", isTemplatePremium)
                data?.let { intent.putExtra("event_overview", data) }
                intent.putExtra("is_draft", isDraft)
                intent.putExtra("is_edit", isEdit)
                intent.putExtra("EXTRA_PURE_FREE", isPureFree)
                intent.putExtra("EXTRA_FREE_SEND_COUNT", freeSendCount)
                context.startActivity(intent)
            }
        }

        val isEditFlag: Boolean
            get() = editFlag

        fun setEditFlag(flag: Boolean) {
            editFlag = flag
        }

        fun setPremiumFlag(isPremium: Boolean) {
            premiumFlag = isPremium
        }

        val isPremiumFlag: Boolean
                get() = premiumFlag;
    }

    /**
     * The extras are read before observeViewModels and setupWebView, because the observers use
     * eventId and the draft and create flags, and the URL must exist before loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFabricCreateBinding.inflate(layoutInflater)
        intent.let {
            eventId = it.getStringExtra("event_id") ?: ""
            isTemplatePremium = it.getBooleanExtra("temaplate_is_premium", false)
            isPremium = it.getBooleanExtra("is_premium", false)
            isEdit = it.getBooleanExtra("is_edit", false)
            isPureFree = it.getBooleanExtra("EXTRA_PURE_FREE", false)
            freeSendCount = it.getIntExtra("EXTRA_FREE_SEND_COUNT", 0)
            isDraft = it.getBooleanExtra("is_draft", false)
            editFlag = isEdit
            // Cleared on each launch until the page reports the premium flag again.
            premiumFlag = false
            isCreateAction = it.getStringExtra("action") == "create"
            draftFlow = isDraft
            createFlow = isCreateAction
            // buildUrl gets the whole intent, so it can use extras not read here, such as
            // template_id.
            baseUrl = fabricViewModel.buildUrl(it)
        }
        setContentView(binding.root)
        observeViewModels()
        setupWebView()
    }

    /**
     * Builds the user agent from a fixed version string, the API level, device and model. On API
     * 34 it ends with "API version 34 Device <device> Model <model>".
     */
    private fun userAgent(): String {
        val versionCode = "18.0.0"
        var finalUA = "EviteAndroid/$versionCode "
        finalUA += "API version " + Build.VERSION.SDK_INT + " "
        finalUA += "Device " + Build.DEVICE + " "
        finalUA += "Model " + Build.MODEL
        return finalUA
    }
}

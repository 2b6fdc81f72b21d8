/*
 * Shows a greeting card page in a WebView and lets the guest send one of up to five emoji
 * reactions. onCreate reads the overview data and an optional recipient from the intent, wires
 * observers and click handlers, then fills in the names, two bottom sheets, the reaction buttons
 * and the WebView before asking the view model to load the card. The page reports back through a
 * JavaScript bridge whose live data show the replay button, hide the loading indicator and track
 * card flips. Sending a reaction starts a server submission and a ten-copy animation at once. The
 * success screen opens only when both the reactionSent signal and all ten animation ends have
 * arrived, in either order. The nested WebViewClient keeps same-origin links in the WebView and
 * hands any other link to an external app.
 */
package com.talrovo.android.flows.greeting_card.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bridge.CardEvents
import com.talrovo.R
import com.talrovo.android.flows.greeting_card.reaction_success.GreetingCardReactionSuccessActivity
import com.talrovo.android.flows.invitation.messaging.model.avatar.fullName
import com.talrovo.android.models.GreetingCardOverviewData
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.models.v3.event.CardRecipient
import com.talrovo.android.utilities.LockableBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import x3.ActivityGreetingCardViewBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.GreetingCardViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class GreetingCardViewActivity : AppCompatActivity() {
    private val context: Context = this
    private lateinit var binding: ActivityGreetingCardViewBinding
    private lateinit var greetingCardOverview: GreetingCardOverviewData
    private var recipient: CardRecipient? = null
    private var bottomSheet: BottomSheetBehavior<ConstraintLayout>? = null
    private var lockableBottomSheet: LockableBottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Set true only by onReactionSent and reset by sendReaction; together with reactionCount it
     * gates navigateToSuccess.
     */
    private var reacted = false
    /**
     * Counts finished copies of the current burst, so it reaches 10 once every floating copy has
     * ended.
     */
    private var reactionCount = 0

    /**
     * Built on first access with the event id, so greetingCardOverview must already be assigned;
     * onCreate assigns it before observeViewModel first touches viewModel.
     */
    private val viewModel: GreetingCardViewModel by viewModel {
        parametersOf(greetingCardOverview.eventId)
    }

    private val sharedPrefs: SharedPrefsHelper by inject()
    /**
     * Lazy, so the bridge is created the first time observeViewModel or setupWebView reads it.
     */
    private val cardEvents: CardEvents by lazy { CardEvents(context) }

    /**
     * Submits the tapped button's text as the reaction and animates copies of it over the button's
     * parent layout.
     */
    private fun sendReaction(view: TextView, parent: View) {
        viewModel.trackEvent("recipientSendEmojis")
        // Clears both gates so counts or a confirmation from an earlier burst cannot open the
        // success screen early.
        reacted = false
        reactionCount = 0
        val reaction = view.text
        val guestId = greetingCardOverview.currentGuestId

        // Without a current guest id nothing is submitted or animated, and the guest only sees an
        // error toast.
        if (guestId != null) {
            viewModel.submitReaction(reaction.toString(), guestId)
            // Each reaction spawns ten copies that float up from the button and fade out
            for (i in (0..9)) {
                val animatedView = TextView(view.context)
                // Gives each copy a distinct id the ConstraintSet can address, e.g. copy 3 of a
                // button gets that button's id times 1000 plus 3.
                animatedView.id = view.id * 1000 + i
                animatedView.layoutParams = view.layoutParams
                animatedView.setTextAppearance(R.style.GreetingCardViewReactionButton)
                animatedView.text = reaction

                binding.greetingCardViewReactionsLayout.addView(animatedView)
                val constraintSet = ConstraintSet()
                // Cloned after addView so the set includes the new child; applyTo then rewrites
                // the constraints for the whole layout.
                constraintSet.clone(binding.greetingCardViewReactionsLayout)

                // Pinning all four sides to the button's parent centres the copy there, so the
                // translations below start from the button.
                constraintSet.connect(animatedView.id, ConstraintSet.START, parent.id, ConstraintSet.START)
                constraintSet.connect(animatedView.id, ConstraintSet.TOP, parent.id, ConstraintSet.TOP)
                constraintSet.connect(animatedView.id, ConstraintSet.END, parent.id, ConstraintSet.END)
                constraintSet.connect(animatedView.id, ConstraintSet.BOTTOM, parent.id, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.greetingCardViewReactionsLayout)
                binding.greetingCardViewReactionsLayout.requestLayout()

                // Offsets are in pixels and negative y moves up: copy 0 rises 880 straight up, and
                // copy 4 drifts 270 left while rising 620. The else branch is never reached for
                // 0..9.
                val (x, y) = when (i) {
                    0 -> Pair(0f, -880f)
                    1 -> Pair(190f, -800f)
                    2 -> Pair(-120f, -690f)
                    3 -> Pair(60f, -660f)
                    4 -> Pair(-270f, -620f)
                    5 -> Pair(220f, -600f)
                    6 -> Pair(-100f, -470f)
                    7 -> Pair(80f, -440f)
                    8 -> Pair(-80f, -250f)
                    9 -> Pair(100f, -220f)
                    else -> Pair(0f, 0f)
                }

                // Every copy fades from fully opaque to invisible while it moves, so it is gone by
                // the time it is removed.
                val alpha = ObjectAnimator.ofFloat(animatedView, View.ALPHA, 1f, 0f)
                val translateX = ObjectAnimator.ofFloat(animatedView, View.TRANSLATION_X, 0f, x)
                val translateY = ObjectAnimator.ofFloat(animatedView, View.TRANSLATION_Y, 0f, y)
                val animSet = AnimatorSet()

                animSet.playTogether(translateX, translateY, alpha)
                animSet.duration = 2000
                // Decelerating makes the copies rise quickly and slow down near the end of the two
                // seconds.
                animSet.interpolator = DecelerateInterpolator()
                animSet.start()
                animSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    // Each end removes its copy and counts it; the tenth end navigates if the
                    // reaction is already confirmed, otherwise onReactionSent makes the final call
                    // when confirmation arrives.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.greetingCardViewReactionsLayout.removeView(animatedView)
                        reactionCount += 1
                        navigateToSuccess(reaction.toString())
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                // Collapses the reaction picker sheet while the copies float.
                bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else {
            showToast(R.string.card_view_send_reaction_error)
        }
    }

    // Opens the success screen once all ten animations ended and the reaction was confirmed
    private fun navigateToSuccess(emoji: String) {
        // Called from both animation ends and onReactionSent, so whichever of the two arrives last
        // opens the screen.
        if (reactionCount == 10 && reacted) {
            val intent = Intent(context, GreetingCardReactionSuccessActivity::class.java)
            intent.putExtra("emoji", emoji)
            // The success screen receives the emoji text and the same overview object this
            // activity was started with.
            intent.putExtra("greeting_card_overview", greetingCardOverview)

            startActivity(intent)
        }
    }

    /**
     * Moves the reaction sheet to hidden, but only from expanded; a collapsed or already hidden
     * sheet is left as it is.
     */
    private fun collapseBottomSheet() {
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Both behaviors are created in code and attached through the CoordinatorLayout params, and
     * both start hidden.
     */
    private fun initBottomSheets(binding: ActivityGreetingCardViewBinding) {
        bottomSheet = BottomSheetBehavior<ConstraintLayout>()
        bottomSheet?.isHideable = true
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        (binding.greetingCardViewReactionsBottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = bottomSheet

        // This behavior belongs to the sheet holding the react button; the other one holds the
        // reaction picker.
        lockableBottomSheet = LockableBottomSheetBehavior()
        lockableBottomSheet?.isHideable = true
        lockableBottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        lockableBottomSheet?.setLocked(true)
        (binding.greetingCardViewButtonBottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = lockableBottomSheet

        // Shows the button sheet after a delay unless a recipient is set or the card was already reacted to
        MainScope().launch {
            // Suppression for the two empty branches, which exist only to skip the delayed expand.
            @Suppress("ControlFlowWithEmptyBody")
            if (recipient != null) {
            } else if (greetingCardOverview.reacted) {
            } else {
                delay(2000)
                // Two seconds after setup, a guest with no recipient passed in who has not reacted
                // yet sees the button sheet expand.
                lockableBottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun bindClickListeners() {
        binding.greetingCardViewContent.setOnClickListener { view -> onSheetToggleClicked(view) }
        binding.greetingCardViewReactButton.setOnClickListener { view -> onExpandClicked(view) }
        binding.greetingCardViewReplayButton.setOnClickListener { view -> onReplayClicked(view) }
        binding.greetingCardViewCloseButton.setOnClickListener { view -> onCloseClicked(view) }
        binding.greetingCardViewReaction1.setOnClickListener { view -> onReaction1Clicked(view) }
        binding.greetingCardViewReaction2.setOnClickListener { view -> onReaction2Clicked(view) }
        binding.greetingCardViewReaction3.setOnClickListener { view -> onReaction3Clicked(view) }
        binding.greetingCardViewReaction4.setOnClickListener { view -> onReaction4Clicked(view) }
        binding.greetingCardViewReaction5.setOnClickListener { view -> onReaction5Clicked(view) }
    }

    private fun onReplayClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.greetingCardViewReplayButton.visibility = View.GONE
        val webView = binding.greetingCardViewWebViewAnimation
        replayAnimation(webView)

        viewModel.trackEvent("recipientReplay")
    }

    private fun updateReactionButtons(binding: ActivityGreetingCardViewBinding) {
        // Only the first five entries are used. For example, with three entries buttons 1 to 3
        // show those texts and buttons 4 and 5 are gone.
        val messageSubmissions = viewModel.reactions
        binding.greetingCardViewReaction1.visibility = if (messageSubmissions.isNotEmpty()) View.VISIBLE else View.GONE
        binding.greetingCardViewReaction2.visibility = if (messageSubmissions.size > 1) View.VISIBLE else View.GONE
        binding.greetingCardViewReaction3.visibility = if (messageSubmissions.size > 2) View.VISIBLE else View.GONE
        binding.greetingCardViewReaction4.visibility = if (messageSubmissions.size > 3) View.VISIBLE else View.GONE
        binding.greetingCardViewReaction5.visibility = if (messageSubmissions.size > 4) View.VISIBLE else View.GONE

        if (messageSubmissions.isNotEmpty())
            binding.greetingCardViewReaction1.text = messageSubmissions[0]
        if (messageSubmissions.size > 1)
            binding.greetingCardViewReaction2.text = messageSubmissions[1]
        if (messageSubmissions.size > 2)
            binding.greetingCardViewReaction3.text = messageSubmissions[2]
        if (messageSubmissions.size > 3)
            binding.greetingCardViewReaction4.text = messageSubmissions[3]
        if (messageSubmissions.size > 4)
            binding.greetingCardViewReaction5.text = messageSubmissions[4]
    }

    private fun bindData() {
        // Asks the view model for the recipient only when none was passed in the intent and a
        // current guest id exists.
        if (recipient == null) {
            greetingCardOverview.currentGuestId?.let { viewModel.loadRecipient(it) }
        }
        binding.greetingCardViewHostName.text = greetingCardOverview.hostName
        // Falls back to the saved user's full name when no recipient was passed.
        binding.greetingCardViewRecipientName.text = recipient?.name ?: sharedPrefs.savedUser?.fullName
        // Stays visible until the page reports through the bridge that loading should hide.
        binding.greetingCardViewLoading.visibility = View.VISIBLE

        initBottomSheets(binding)
        updateReactionButtons(binding)

        setupWebView(binding)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(binding: ActivityGreetingCardViewBinding) {
        // Prefers the recipient's guest id, then the overview's current guest id, and falls back
        // to an empty string.
        val guestId = recipient?.guestId ?: greetingCardOverview.currentGuestId ?: ""
        val url = viewModel.getGuestUrl(guestId)

        binding.greetingCardViewWebViewAnimation.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.userAgentString = getUserAgent()
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            isScrollContainer = false

            setOnTouchListener { view, event -> onWebViewTouch(view, event) }
            // Exposes the bridge to page scripts under the name webview; its live data are
            // observed in observeViewModel.
            addJavascriptInterface(cardEvents, "webview")
            webViewClient = LoggingWebViewClient()
        }.loadUrl(url)
    }

    /**
     * Any touch on the page hides an expanded reaction sheet. Consuming only move events stops the
     * page from scrolling, while taps still reach the WebView.
     */
    private fun onWebViewTouch(@Suppress("UNUSED_PARAMETER") view: View, event: MotionEvent): Boolean {
        collapseBottomSheet()
        return event.action == MotionEvent.ACTION_MOVE
    }

    private fun replayAnimation(webView: WebView) {
        // Runs a global function defined by the loaded page; the result is ignored.
        webView.evaluateJavascript("javascript: window.replayAnimation()", null)
        Timber.tag("WEBVIEW").d("reloaded the animation")
    }

    /**
     * Observers follow the activity lifecycle, and onCreate registers them before loadCard so its
     * first emissions are received.
     */
    private fun observeViewModel() {
        viewModel.messageText.observe(this) { text -> setMessageText(text) }
        viewModel.reactionSent.observe(this) { reaction -> onReactionSent(reaction) }
        viewModel.toastRequests.observe(this) { messageId -> onToastRequested(messageId) }

        cardEvents.replayAvailable.observe(this) { show -> onReplayAvailable(show) }
        cardEvents.loadingHidden.observe(this) { hide -> onLoadingHidden(hide) }
        cardEvents.flipCardTracked.observe(this) { track -> onFlipCardTracked(track) }
    }

    private fun setMessageText(text: String?) {
        binding.greetingCardViewMessage.text = text
    }

    /**
     * Marks the event as responded in prefs, so onResume keeps the react button disabled and its
     * sheet gone when the guest returns.
     */
    private fun onReactionSent(reaction: String) {
        reacted = true
        sharedPrefs.addEventsResponded(greetingCardOverview.eventId)
        binding.greetingCardViewReactButton.isEnabled = false
        navigateToSuccess(reaction)
    }

    /**
     * The emitted value is ignored; every emission shows the replay button.
     */
    private fun onReplayAvailable(@Suppress("UNUSED_PARAMETER") show: Boolean?) {
        binding.greetingCardViewReplayButton.visibility = View.VISIBLE
    }

    private fun onLoadingHidden(@Suppress("UNUSED_PARAMETER") hide: Boolean?) {
        binding.greetingCardViewLoading.visibility = View.GONE
    }

    private fun onFlipCardTracked(@Suppress("UNUSED_PARAMETER") track: Boolean?) {
        viewModel.trackEvent("recipientFlipCard")
    }

    private fun onToastRequested(messageId: Int) {
        showToast(messageId)
    }

    private fun showToast(messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
    }

    /**
     * Identifies the app to the page together with the SDK level, device and model of the phone.
     */
    private fun getUserAgent(): String {
        val version = Build.VERSION.SDK_INT
        val device = Build.DEVICE
        val model = Build.MODEL
        return "SampleAppAndroid/18.0.0 API version $version Device $device Model $model"
    }

    private fun onSheetToggleClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        collapseBottomSheet()
    }

    /**
     * Opens the reaction picker sheet.
     */
    private fun onExpandClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onReaction1Clicked(@Suppress("UNUSED_PARAMETER") view: View) {
        sendReaction(binding.greetingCardViewReaction1, binding.greetingCardViewReaction1Layout)
    }

    private fun onReaction2Clicked(@Suppress("UNUSED_PARAMETER") view: View) {
        sendReaction(binding.greetingCardViewReaction2, binding.greetingCardViewReaction2Layout)
    }

    private fun onReaction3Clicked(@Suppress("UNUSED_PARAMETER") view: View) {
        sendReaction(binding.greetingCardViewReaction3, binding.greetingCardViewReaction3Layout)
    }

    private fun onReaction4Clicked(@Suppress("UNUSED_PARAMETER") view: View) {
        sendReaction(binding.greetingCardViewReaction4, binding.greetingCardViewReaction4Layout)
    }

    private fun onReaction5Clicked(@Suppress("UNUSED_PARAMETER") view: View) {
        sendReaction(binding.greetingCardViewReaction5, binding.greetingCardViewReaction5Layout)
    }

    /**
     * The order matters: binding first, then the overview, which viewModel needs, then observers
     * before loadCard and trackCardView trigger emissions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGreetingCardViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A non-null cast, so starting this activity without this extra throws.
        greetingCardOverview = intent.getSerializableExtra("greeting_card_overview") as GreetingCardOverviewData
        // Optional recipient; null when the extra is absent, which leads bindData to load it from
        // the current guest id.
        recipient = intent.getSerializableExtra("greeting_card_recipient") as CardRecipient?
        observeViewModel()
        bindClickListeners()
        bindData()
        viewModel.loadCard()
        viewModel.trackCardView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a reaction sent from here or elsewhere disables the button and
        // hides its sheet.
        binding.greetingCardViewReactButton.isEnabled = !sharedPrefs.checkEventsResponded(greetingCardOverview.eventId)
        binding.greetingCardViewButtonBottomSheet.visibility =
            if (binding.greetingCardViewReactButton.isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Keeps same-origin navigation inside the WebView, opens other links externally, and logs page
     * loads and errors.
     */
    class LoggingWebViewClient : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (isSameOrigin(view.url, url)) {
                view.loadUrl(url)
            } else {
                openExternally(view.context, url)
            }
            return true
        }

        /**
         * Same origin means an http or https target whose host matches ignoring case and whose
         * port is equal; a WebView with no current URL treats every target as same origin.
         */
        private fun isSameOrigin(current: String?, target: String): Boolean {
            if (current == null) return true
            val currentUri = Uri.parse(current)
            val targetUri = Uri.parse(target)
            val scheme = targetUri.scheme?.lowercase()
            return (scheme == "http" || scheme == "https") &&
                targetUri.host != null &&
                targetUri.host.equals(currentUri.host, ignoreCase = true) &&
                targetUri.port == currentUri.port
        }

        private fun openExternally(context: Context, url: String) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The new-task flag lets the intent start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.tag("WEBVIEW").d("No activity for URL: $url")
            }
        }

        override fun onPageFinished(@Suppress("UNUSED_PARAMETER") view: WebView, url: String?) {
            Timber.tag("WEBVIEW").d("URL LOADED: $url")
        }

        override fun onReceivedError(
            @Suppress("UNUSED_PARAMETER") view: WebView,
            @Suppress("UNUSED_PARAMETER") request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Load errors are only logged; the loading indicator stays until the bridge hides it.
            Timber.tag("WEBVIEW").d(error.description.toString())
        }
    }

    /**
     * Empty companion object.
     */
    companion object
}

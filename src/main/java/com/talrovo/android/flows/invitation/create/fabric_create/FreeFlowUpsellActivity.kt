/*
 * Shows an upsell screen with four collapsible sections, each pairing a plus/minus toggle image
 * with a looping VideoView, plus exit, decline and upgrade buttons. Callers launch it through
 * start, which puts the event id and guest count in the intent. onCreate reads them back, and
 * every analytics event and onward intent carries them. Each section's expanded flag is shared by
 * its toggle method, resetOtherVideos and onResume: a tap collapses the other three sections and
 * then flips the tapped one, so at most one video is visible. onResume clears all flags and
 * toggles each once, which leaves only the ads section open.
 */
package com.talrovo.android.flows.invitation.create.fabric_create

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.models.event.AnalyticsEvent
import analytics.Analytics
import logging.AppLogger
import x3.FreeFlowUpsellActivityBinding
import y4.UpsellWebViewHolder

class FreeFlowUpsellActivity : BaseActivity() {
    /**
     * Each flag is written by its toggle method (flipped), by resetOtherVideos (false) and by
     * onResume (null); a toggle reads the stored value as the state before the tap.
     */
    private var envelopesExpanded: Boolean? = null
    private var adsExpanded: Boolean? = null
    private var giftsExpanded: Boolean? = null
    private var linksExpanded: Boolean? = null

    private lateinit var binding: FreeFlowUpsellActivityBinding

    /**
     * Filled from the EVENT_ID extra in onCreate; it stays empty only until that runs.
     */
    private var eventId = ""
    /**
     * Read from the GUESTS_OVER extra with a default of 0, and passed unchanged to the FRP and
     * subscription launches.
     */
    private var guestsOver = 0

    // A null state collapses this section
    private fun toggleLinksVideo() {
        // currentState true means the section was open, so the first branch collapses it; the flag
        // is stored already flipped. Example: after resetOtherVideos set linksExpanded to false,
        // currentState is false, the flag becomes true, and the minus icon and video show.
        val currentState = linksExpanded ?: true
        linksExpanded = !currentState
        if (currentState) {
            binding.linksToggle.setImageResource(R.drawable.ic_plus_icon)
            binding.videoView3.visibility = View.GONE
        } else {
            binding.linksToggle.setImageResource(R.drawable.ic_minus_icon)
            binding.videoView3.visibility = View.VISIBLE
            // The video is reconfigured and restarted on every expand, so playback begins from the
            // start each time the section opens.
            setupLinksVideo()
        }
    }

    // A null state collapses this section
    private fun toggleEnvelopesVideo() {
        val currentState = envelopesExpanded ?: true
        envelopesExpanded = !currentState
        if (currentState) {
            binding.envelopesToggle.setImageResource(R.drawable.ic_plus_icon)
            binding.videoView4.visibility = View.GONE
        } else {
            binding.envelopesToggle.setImageResource(R.drawable.ic_minus_icon)
            binding.videoView4.visibility = View.VISIBLE
            setupEnvelopesVideo()
        }
    }

    // A null state collapses this section
    private fun toggleGiftsVideo() {
        val currentState = giftsExpanded ?: true
        giftsExpanded = !currentState
        if (currentState) {
            binding.giftsToggle.setImageResource(R.drawable.ic_plus_icon)
            binding.videoView2.visibility = View.GONE
        } else {
            binding.giftsToggle.setImageResource(R.drawable.ic_minus_icon)
            binding.videoView2.visibility = View.VISIBLE
            setupGiftsVideo()
        }
    }

    // A null state expands this section
    private fun toggleAdsVideo() {
        // With adsExpanded null, currentState is false, so the else branch runs: the flag becomes
        // true, the minus icon is set and the video is shown and started.
        val currentState = adsExpanded ?: false
        adsExpanded = !currentState
        if (currentState) {
            binding.adsToggle.setImageResource(R.drawable.ic_plus_icon)
            binding.videoView1.visibility = View.GONE
        } else {
            binding.adsToggle.setImageResource(R.drawable.ic_minus_icon)
            binding.videoView1.visibility = View.VISIBLE
            setupAdsVideo()
        }
    }

    /**
     * Collapses every section whose VideoView is not currentVideo, comparing by reference against
     * the binding's views. It sets those flags to false rather than null, so a later toggle on
     * them opens them. The tapped section is left alone so its own toggle can flip it.
     */
    private fun resetOtherVideos(currentVideo: VideoView) {
        if (currentVideo != binding.videoView4) {
            envelopesExpanded = false
            binding.envelopesToggle.setImageResource(R.drawable.ic_plus_icon)
            binding.videoView4.visibility = View.GONE
        }
        if (currentVideo != binding.videoView1) {
            adsExpanded = false
            binding.adsToggle.setImageResource(R.drawable.ic_plus_icon)
            binding.videoView1.visibility = View.GONE
        }
        if (currentVideo != binding.videoView2) {
            giftsExpanded = false
            binding.giftsToggle.setImageResource(R.drawable.ic_plus_icon)
            binding.videoView2.visibility = View.GONE
        }
        if (currentVideo != binding.videoView3) {
            linksExpanded = false
            binding.linksToggle.setImageResource(R.drawable.ic_plus_icon)
            binding.videoView3.visibility = View.GONE
        }
    }

    /**
     * Builds a new MediaController anchored to the view but hidden, so no playback controls
     * appear. It sets an android.resource URI built from the package name, then fades the view to
     * full opacity, seeks to 0 and starts.
     */
    private fun setupAdsVideo() {
        val mediaController = MediaController(this)
        mediaController.setAnchorView(binding.videoView1)
        mediaController.visibility = View.GONE
        binding.videoView1.setMediaController(mediaController)

        val path = "android.resource://$packageName/2131820556"
        binding.videoView1.setVideoURI(Uri.parse(path))
        // Looping is set on the MediaPlayer once it is prepared, because VideoView exposes the
        // player only through this callback.
        binding.videoView1.setOnPreparedListener { mp: MediaPlayer -> mp.isLooping = true }
        with(binding.videoView1) {
            animate().alpha(1f)
            this.seekTo(0)
            start()
        }
    }

    /**
     * Same steps as setupAdsVideo, applied to videoView4 with its own resource path.
     */
    private fun setupEnvelopesVideo() {
        val mediaController = MediaController(this)
        mediaController.setAnchorView(binding.videoView4)
        mediaController.visibility = View.GONE
        binding.videoView4.setMediaController(mediaController)

        val path = "android.resource://$packageName/2131820557"
        binding.videoView4.setVideoURI(Uri.parse(path))
        binding.videoView4.setOnPreparedListener { mp: MediaPlayer -> mp.isLooping = true }
        with(binding.videoView4) {
            animate().alpha(1f)
            this.seekTo(0)
            start()
        }
    }

    /**
     * Same steps as setupAdsVideo, applied to videoView2.
     */
    private fun setupGiftsVideo() {
        val mediaController = MediaController(this)
        mediaController.setAnchorView(binding.videoView2)
        mediaController.visibility = View.GONE
        binding.videoView2.setMediaController(mediaController)

        val path = "android.resource://$packageName/2131820558"
        binding.videoView2.setVideoURI(Uri.parse(path))
        binding.videoView2.setOnPreparedListener { mp: MediaPlayer -> mp.isLooping = true }
        with(binding.videoView2) {
            animate().alpha(1f)
            this.seekTo(0)
            start()
        }
    }

    /**
     * Same steps as setupAdsVideo, applied to videoView3.
     */
    private fun setupLinksVideo() {
        val mediaController = MediaController(this)
        mediaController.setAnchorView(binding.videoView3)
        mediaController.visibility = View.GONE
        binding.videoView3.setMediaController(mediaController)

        val path = "android.resource://$packageName/2131820559"
        binding.videoView3.setVideoURI(Uri.parse(path))
        binding.videoView3.setOnPreparedListener { mp: MediaPlayer -> mp.isLooping = true }
        with(binding.videoView3) {
            animate().alpha(1f)
            this.seekTo(0)
            start()
        }
    }

    /**
     * Every listener first sends an analytics event tagged with this screen and the upsell URL
     * path. The four section listeners then collapse the other sections and flip their own.
     */
    private fun bindClickListeners() {
        binding.adsToggle.setOnClickListener {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.UpsellScreenRemoveAdsTap(
                    eventId = eventId,
                    webUrlPath = "/invitation/create/upsell",
                    qaDataLocator = "upsellScreenRemoveAdsTap",
                    tag = "FreeFlowUpsellActivity"
                )
            )
            resetOtherVideos(binding.videoView1)
            toggleAdsVideo()
        }

        binding.giftsToggle.setOnClickListener {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.UpsellScreenRemoveGiftsTap(
                    eventId = eventId,
                    webUrlPath = "/invitation/create/upsell",
                    qaDataLocator = "upsellScreenRemoveGiftsTap",
                    tag = "FreeFlowUpsellActivity"
                )
            )
            resetOtherVideos(binding.videoView2)
            toggleGiftsVideo()
        }

        binding.linksToggle.setOnClickListener {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.UpsellScreenShareableLinksTap(
                    eventId = eventId,
                    webUrlPath = "/invitation/create/upsell",
                    qaDataLocator = "upsellScreenShareableLinksTap",
                    tag = "FreeFlowUpsellActivity"
                )
            )
            resetOtherVideos(binding.videoView3)
            toggleLinksVideo()
        }

        binding.envelopesToggle.setOnClickListener {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.UpsellScreenEnvelopsTap(
                    eventId = eventId,
                    webUrlPath = "/invitation/create/upsell",
                    qaDataLocator = "upsellScreenEnvelopesTap",
                    tag = "FreeFlowUpsellActivity"
                )
            )
            resetOtherVideos(binding.videoView4)
            toggleEnvelopesVideo()
        }

        binding.exitButton.setOnClickListener {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.UpsellScreenExitTap(
                    eventId = eventId,
                    webUrlPath = "/invitation/create/upsell",
                    qaDataLocator = "upsellScreenExitTap",
                    tag = "FreeFlowUpsellActivity"
                )
            )
            // Exit opens FRP with the event id and guest count and no entry type; this screen does
            // not call finish here.
            val intent = FrpIntents.Builder()
                .setEventId(eventId)
                .setGuestsOver(guestsOver)
                .build()
            FrpActivity.start(this, intent)
        }

        binding.declineButton.setOnClickListener {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.UpsellScreenDeclineTap(
                    eventId = eventId,
                    webUrlPath = "/invitation/create/upsell",
                    qaDataLocator = "upsellScreenDeclineTap",
                    tag = "FreeFlowUpsellActivity"
                )
            )
            // Decline differs from exit only by adding the MESSAGE_SENT entry type.
            val intent = FrpIntents.Builder()
                .setEventId(eventId)
                .setEntryType(FrpEntryType.MESSAGE_SENT)
                .setGuestsOver(guestsOver)
                .build()
            FrpActivity.start(this, intent)
        }

        binding.premiumUpgradeButton.setOnClickListener {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.UpsellScreenPremiumUpgradeTap(
                    eventId = eventId,
                    webUrlPath = "/invitation/create/upsell",
                    qaDataLocator = "upsellScreenPremiumUpgradeTap",
                    tag = "FreeFlowUpsellActivity"
                )
            )

            // When a WebView is held, runs the page's acceptPostSendUpsell function in it; without
            // one, only the launch below happens.
            if (UpsellWebViewHolder.webView != null) {
                UpsellWebViewHolder.webView?.acceptUpsellInWebView()
            }

            // Sets the flag on FabricCreateActivity before launching the subscription screen with
            // gotoFrp and isUpsell both true. This screen then finishes, so it is off the back
            // stack.
            FabricCreateActivity.setFromUpsell(true)
            FabricCreateSubscriptionActivity.launch(
                activity = this,
                eventId = eventId,
                guestsOver = guestsOver,
                gotoFrp = true,
                isUpsell = true
            )
            finish()
        }
    }

    /**
     * Removes the background drawable from all four video views; onCreate calls this once, right
     * after the binding is set.
     */
    private fun clearVideoBackgrounds() {
        binding.videoView1.background = null
        binding.videoView2.background = null
        binding.videoView3.background = null
        binding.videoView4.background = null
    }

    /**
     * As a member extension on WebView, this can only be called inside this activity. A null
     * result callback means the script's return value is ignored, and the call is logged under the
     * WEBVIEW tag.
     */
    fun WebView.acceptUpsellInWebView() {
        evaluateJavascript("javascript: window.acceptPostSendUpsell()", null)
        AppLogger.tag("WEBVIEW").log("acceptPostSendUpsell() called")
    }

    /**
     * Any RESULT_OK, whatever the requestCode, starts FRP with the event id and guest count. The
     * isFinishing check stops FRP from opening over a screen that is already closing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (isFinishing) return

        if (resultCode == Activity.RESULT_OK) {
            val newIntent = FrpIntents.Builder()
                .setEventId(eventId)
                .setGuestsOver(guestsOver)
                .build()
            FrpActivity.start(this, newIntent)
        }
    }

    companion object {
        /**
         * The EVENT_ID and GUESTS_OVER keys must match the ones onCreate reads back.
         */
        fun start(activity: AppCompatActivity, eventId: String, guestsOver: Int) {
            val intent = Intent(activity, FreeFlowUpsellActivity::class.java).apply {
                putExtra("EVENT_ID", eventId)
                putExtra("GUESTS_OVER", guestsOver)
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if EVENT_ID is missing, so the intent must carry that extra as start sets
        // it; a missing GUESTS_OVER falls back to 0.
        eventId = intent.getStringExtra("EVENT_ID")!!
        guestsOver = intent.getIntExtra("GUESTS_OVER", 0)
        // The binding must be assigned before bindClickListeners and clearVideoBackgrounds,
        // because both dereference the lateinit binding.
        binding = DataBindingUtil.setContentView(this, R.layout.free_flow_upsell_activity)
        bindClickListeners()
        clearVideoBackgrounds()

        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.PostStepSixUpsell(
                eventId = eventId,
                tag = "FreeFlowUpsellActivity",
                webUrlPath = "/invitation/create/upsell"
            )
        )

        // Posted so the scroll runs after layout, leaving the screen at the top.
        binding.scrollView.post {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    override fun onResume() {
        super.onResume()

        // Clearing to null makes each toggle below use its own default, so every resume restores
        // the same starting layout, whatever was open before.
        envelopesExpanded = null
        adsExpanded = null
        giftsExpanded = null
        linksExpanded = null

        // Only the ads section starts expanded
        toggleEnvelopesVideo()
        toggleAdsVideo()
        toggleGiftsVideo()
        toggleLinksVideo()

    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        finish()
    }
}

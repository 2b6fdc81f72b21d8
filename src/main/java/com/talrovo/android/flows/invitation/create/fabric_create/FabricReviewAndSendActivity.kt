/*
 * Shows the last review step of invitation creation for one cached event. onCreate reads flags
 * from the launching intent, shows the event image and wires up the back, exit, preview and send
 * buttons. Sending takes one of three routes, chosen by whether the user has a premium pass,
 * whether a free or premium creation flow is active, and whether guestsOver is positive.
 * ReviewViewModel is initialized in onCreate and then observed for toasts, progress visibility and
 * navigation events. A navigation event opens either a premium success screen or the free-success
 * screen.
 */
package com.talrovo.android.flows.invitation.create.fabric_create

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import extensions.setVisible
import base.BaseActivity
import timber.log.Timber
import analytics.Analytics
import com.talrovo.R
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents.FrpIntentBuilder
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.models.v3.event.requireTemplate
import y4.GuestListViewModel
import preview.PackagePreviewDialog
import g5.ConfirmationDialog
import managers.ContactsManager
import x3.FabricReviewAndSendActivityBinding
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessVariant
import freeflow.ReviewViewModel
import y4.UpsellWebViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FabricReviewAndSendActivity : BaseActivity() {
    private lateinit var binding: FabricReviewAndSendActivityBinding
    private val reviewViewModel: ReviewViewModel by viewModel()
    /**
     * Created lazily, so the intent is first read when onCreate touches it; the host flag defaults
     * to true here.
     */
    private val eventViewModel: GuestListViewModel by viewModel {
        parametersOf(intent.getStringExtra("EVENT_ID"), intent.getBooleanExtra("isHost", true))
    }
    /**
     * Injected lazily with the same event id but a host default of false; it is used only to count
     * selected contacts when navigating to premium success.
     */
    private val guestRepository: ContactsManager by inject {
        parametersOf(intent.getStringExtra("EVENT_ID"), intent.getBooleanExtra("isHost", false))
    }

    /**
     * These defaults matter only until onCreate overwrites them from the intent.
     */
    private var eventId: String = ""
    private var isHost: Boolean = true
    private var isFreemiumDowngraded = false
    private var isAddingMoreGuests = false
    private var isCreating = false
    private var isFreeFlow = false
    private var isTemplatePremium = false
    private var isPremiumUser = false
    private var isDraft = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the EVENT_ID extra is absent, so the activity must be launched with it, as
        // start does.
        eventId = intent.getStringExtra("EVENT_ID")!!
        isHost = intent.getBooleanExtra("isHost", true)
        isFreemiumDowngraded = intent.getBooleanExtra("EXTRA_IS_FREEMIUM_DOWNGRADED", false)
        // Writes the shared companion field, so each newly created instance replaces the value
        // seen by any earlier one; a missing extra gives 0.
        guestsOver = intent.getIntExtra("GUESTS_OVER", 0)
        isAddingMoreGuests = intent.getBooleanExtra("EXTRA_ADDING_MORE_GUESTS", false)
        isCreating = intent.getBooleanExtra("EXTRA_IS_CREATING", false)
        // A missing user or a null flag both count as not premium.
        isPremiumUser = userManager.getSignedInUser()?.hasPremiumPass == true
        isDraft = intent.getBooleanExtra("IS_DRAFT", false)
        // The binding must exist before any of the helpers below touch views.
        binding = DataBindingUtil.setContentView(this, R.layout.fabric_review_and_send_activity)

        val event = eventViewModel.eventCache.getCachedEvent(eventId)
        // Either a premium cached event or an active free flow sets this, but a downgrade always
        // clears it; e.g. a premium event with the downgrade flag true gives false.
        isFreeFlow =
            ((event != null && event.isPremium()) || FabricCreateActivity.isFreeFlow()) && !isFreemiumDowngraded
        // A missing event or a non-premium template gives false.
        isTemplatePremium = eventViewModel.eventCache.getCachedEvent(eventId)?.requireTemplate()?.premium == true
        binding.step6PremiumIcon.setVisible(isFreeFlow)
        // The same flags and event id are passed again on every trackTap call.
        reviewViewModel.initialize(isTemplatePremium, isCreating, isDraft, eventId)
        observeViewModel()
        loadEventImage()
        // For example, guestsOver 3 gives the send-invitation label, while 0 or any negative count
        // gives finish-and-send-later.
        updateSendButtonText()
        hideInviteGuestStep()
        setClickListeners()
    }

    override fun onBackPressed() {
        // The back button routes here too, so both back paths log the same tap before finishing.
        reviewViewModel.trackTap(isTemplatePremium, isCreating, eventId, "stepSixBackFromSendTap")
        finish()
    }

    private fun showExitDialog() {
        // The trigger fires before the dialog appears, so it is recorded whether or not the user
        // confirms.
        eventViewModel.onTrigger(GuestListViewModel.Trigger.Exit)
        val title = getString(R.string.fabric_add_guests_exit_title)
        val subtitle = getString(R.string.fabric_add_guests_exit_subtitle)
        val keepEditing = getString(R.string.fabric_add_guests_exit_keep_editing)
        val exit = getString(R.string.fabric_add_guests_exit)
        val freeFlowExitDialog = ConfirmationDialog.newInstance(title, subtitle, keepEditing, exit)
        // Only confirming leaves, by opening HomeActivity; this activity is not finished here.
        freeFlowExitDialog.setOnConfirm {
            HomeActivity.launch(this)
        }
        freeFlowExitDialog.show(supportFragmentManager, "FreeFlowReviewAndSendActivity")
    }

    private fun updateSendButtonText() {
        if (guestsOver > 0) {
            binding.sendButton.text = getString(R.string.send_invitation)
        } else {
            binding.sendButton.text = getString(R.string.finish_and_send_later)
        }
    }

    private fun hideInviteGuestStep() {
        // Checked once in onCreate, so later changes to the flag do not affect the step's
        // visibility.
        if (FabricCreateActivity.isPremiumFlag) {
            binding.inviteGuestStep.setVisible(false)
        }
    }

    private fun loadEventImage() {
        Glide.with(binding.eventImage).load(
            eventViewModel.eventCache.getCachedEvent(eventId)?.event?.options?.mRenderedImageUrl
        ).into(binding.eventImage)
    }

    private fun setClickListeners() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.exitButton.setOnClickListener { onExitClick(it) }
        binding.previewButton.setOnClickListener { onPreviewClick(it) }
        binding.sendButton.setOnClickListener { onSendClick(it) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onExitClick(view: View) {
        reviewViewModel.trackTap(isTemplatePremium, isCreating, eventId, "stepSixExitTap")
        showExitDialog()
    }

    private fun onPreviewClick(view: View) {
        // The dialog is shown first; the analytics event and the tap tracking follow.
        PackagePreviewDialog.show(supportFragmentManager, eventId)
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.PurchasePackagePreview(
                "tapEvent",
                eventId,
                "FreeFlowReviewAndSendActivity"
            )
        )
        reviewViewModel.trackTap(isTemplatePremium, isCreating, eventId, "stepSixPreviewTap")
    }

    private fun onSendClick(view: View) {
        // Chosen with the same rule as the button label, so the logged action matches what the
        // user saw.
        val action =
            if (guestsOver > 0) "stepSixSendInvitationTap"
            else "stepSixSendLaterTap"
        reviewViewModel.trackTap(isTemplatePremium, isCreating, eventId, action)
        // A premium pass is checked first; e.g. a premium user with guestsOver 0 still navigates
        // through the view model instead of opening FrpActivity directly.
        if (isPremiumUser) {
            reviewViewModel.navigate(eventId, true)
        } else if (FabricCreateActivity.isFreeFlow() || FabricCreateActivity.isPremiumFlag) {
            // Inside a free or premium flow, a positive guestsOver goes through the view model,
            // and anything else opens the free-success screen straight away.
            if (guestsOver > 0) {
                reviewViewModel.navigate(eventId, true)
            } else {
                FrpActivity.start(
                    this, FrpIntentBuilder()
                        .eventId(eventId)
                        .entryType(
                            if (isAddingMoreGuests) {
                                FrpEntryType.INVITE_MORE
                            } else {
                                FrpEntryType.MESSAGE_SENT
                            }
                        )
                        .build()
                )
            }
        } else {
            // The remaining case marks the event sent, tells the upsell page, opens the upsell
            // screen and finishes this activity.
            reviewViewModel.markSent(eventId)
            val webView = UpsellWebViewHolder.webView
            // The page is notified only when a web view is currently held.
            if (webView != null) {
                webView.notifySendComplete()
            }
            FreeFlowUpsellActivity.start(this, eventId, guestsOver)
            finish()
        }
    }

    private fun observeViewModel() {
        // All three observers are tied to this activity's lifecycle.
        reviewViewModel.toastMessages.observe(this) { showToast(it) }
        reviewViewModel.progressVisible.observe(this) { updateProgressBar(it) }
        reviewViewModel.navigateEvents.observe(this) { navigateToSuccess(it) }
    }

    /**
     * The Boolean value is not read, so every emission leads to a navigation.
     */
    private fun navigateToSuccess(navigate: Boolean) {
        // A premium user gets PRO_SAVED even when isFreeFlow is also true; otherwise the free flow
        // gets PREMIUM_SENT.
        if (isFreeFlow || isPremiumUser) {
            PremiumSuccessActivity.start(
                this,
                eventId,
                if (isPremiumUser) {
                    PremiumSuccessVariant.PRO_SAVED
                } else {
                    PremiumSuccessVariant.PREMIUM_SENT
                },
                guestRepository.getSelectedContacts().size,
                null
            )
        } else {
            // Unlike the direct FrpActivity start in onSendClick, this path also passes
            // guestsOver.
            FrpActivity.start(
                this, FrpIntentBuilder().eventId(eventId)
                    .entryType(
                        if (isAddingMoreGuests) {
                            FrpEntryType.INVITE_MORE
                        } else {
                            FrpEntryType.MESSAGE_SENT
                        }
                    ).guestsOver(guestsOver)
                    .build()
            )
        }
    }

    private fun showToast(@StringRes messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
    }

    private fun updateProgressBar(visible: Boolean) {
        binding.freeFlowProgressBar.setVisible(visible)
    }

    /**
     * Declared as a member extension, so it can only be called inside this activity; it calls
     * window.sendComplete in the loaded page and ignores the result.
     */
    fun WebView.notifySendComplete() {
        // The null callback discards whatever the script returns.
        evaluateJavascript("javascript: window.sendComplete()", null)
        Timber.tag("WEBVIEW").d("sendComplete() called")
    }

    companion object {
        // Shared by all instances of this screen
        private var guestsOver = 0

        /**
         * Places each argument under the key that onCreate reads back; the optional flags default
         * to false.
         */
        fun start(
            activity: AppCompatActivity,
            eventId: String,
            guestsOver: Int,
            isHost: Boolean,
            isFreemiumDowngraded: Boolean = false,
            isAddingMoreGuests: Boolean = false,
            isCreating: Boolean = false,
            isDraft: Boolean = false
        ) {
            val intent =
                Intent(activity, FabricReviewAndSendActivity::class.java)
                    .apply {
                        putExtra("EVENT_ID", eventId)
                        putExtra("isHost", isHost)
                        putExtra("EXTRA_IS_FREEMIUM_DOWNGRADED", isFreemiumDowngraded)
                        putExtra("GUESTS_OVER", guestsOver)
                        putExtra("EXTRA_ADDING_MORE_GUESTS", isAddingMoreGuests)
                        putExtra("EXTRA_IS_CREATING", isCreating)
                        putExtra("IS_DRAFT", isDraft)
                    }
            // The calling activity stays on the back stack because it is not finished here.
            activity.startActivity(intent)
        }
    }
}

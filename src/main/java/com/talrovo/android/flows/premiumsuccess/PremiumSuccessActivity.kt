/*
 * Shows the confirmation screen for one event after a premium purchase, with the event id,
 * variant, guest count and expiration date passed as intent extras by start. onCreate binds the
 * layout, passes those extras to PremiumViewModel, loads the event and the invitation preview, and
 * hides every premium-option view. The PurchaseViewModel state observer then decides which of
 * those views to reveal. Both view models are built from the event id extra, so that extra must be
 * present before either is touched. The share and view-event handlers read event details that
 * PremiumViewModel loads.
 */
package com.talrovo.android.flows.premiumsuccess

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import base.NavigationTracker
import com.talrovo.R
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.legacy.api.jsonobject.Template
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.isCurrentUserAHost
import com.leanplum.Leanplum
import x3.ActivityPremiumSuccessBinding
import common.MissingArgumentException
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import purchase.PurchaseState
import purchase.PurchaseViewModel
import purchase.ShareEvents
import share.ShareHelper

class PremiumSuccessActivity : BaseActivity() {

    /**
     * Lazy, so the intent is read on first use. A missing extra throws MissingArgumentException,
     * and because both view model factories read this value, creating either view model fails in
     * that case.
     */
    private val eventId: String by lazy {
        intent.getStringExtra("EVENT_ID")
            ?: throw MissingArgumentException("EVENT_ID")
    }

    private lateinit var binding: ActivityPremiumSuccessBinding

    private val premiumViewModel: PremiumViewModel by viewModel { parametersOf(eventId) }
    private val purchaseViewModel: PurchaseViewModel by viewModel {
        parametersOf(eventId, false, false, false, null)
    }

    /**
     * Only the action's url is read here. The name, position, source and compact flag set in
     * renderState are not used by this method.
     */
    private fun openOption(option: ShareEvents.ShareAction) {
        Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(option.url)
            startActivity(it)
        }
    }

    /**
     * Requires eventDetails to hold a value when the button is clicked; if it is still null, the
     * !! throws.
     */
    private fun onShareClick(v: View) {
        ShareHelper.shareEvent(
            this,
            premiumViewModel.eventDetails.value!!.event
        )
    }

    private fun onShortlinkShareClick(v: View) {
        val shortlink = premiumViewModel.eventDetails.value!!.event.shortlink
        // When the event has no short link, nothing is shared and only a log line is written.
        if (shortlink != null)
            premiumViewModel.eventDetails.value!!.event.let {
                ShareHelper.shareLink(
                    this,
                    it.title,
                    shortlink,
                    it.id,
                )
            }
        else AppLogger.log("[premium] cannot share invite, no short link")
    }

    private fun onViewEventClick(v: View) {
        // The tracker is reset before the event screen opens. finish() then removes this screen so
        // it does not stay beneath the event screen.
        NavigationTracker.reset()
        ViewEventActivity.start(
            this,
            eventId
        )
        finish()
    }

    private fun onTemplateChanged(template: Template) {
        template.let { binding.invitationView.setTemplate(it) }
    }

    private fun onShortlinkChanged(shortlink: String?) {
        // A null short link leaves whatever the invitation view already shows.
        shortlink?.let { binding.invitationView.showShortlink(it) }
    }

    /**
     * super is not called, so the default back handling does not run here. Back opens home and
     * resets the tracker instead of returning to the previous screen.
     */
    override fun onBackPressed() {
        HomeActivity.launch(this)
        NavigationTracker.reset()
    }

    private fun setupObservers() {
        // prepare and load run before the observers are attached, so template and short link
        // emissions arrive at a view that has already been loaded.
        binding.invitationView.prepare()
        binding.invitationView.load()
        premiumViewModel.shortlink.observe(this, ::onShortlinkChanged)
        premiumViewModel.template.observe(this, ::onTemplateChanged)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_success)
        binding.lifecycleOwner = this
        binding.setUiModel(premiumViewModel.uiModel)
        // The non-null cast throws if the VARIANT extra is missing or is not a
        // PremiumSuccessVariant.
        val variant = intent.getSerializableExtra("VARIANT") as PremiumSuccessVariant
        purchaseViewModel.refresh()
        premiumViewModel.setUp(
            variant,
            intent.getIntExtra("NUMBER_OF_GUESTS", 0),
            intent.getStringExtra("EXPIRATION_DATE")
        )
        setupObservers()
        premiumViewModel.loadEvent(eventId)

        // Click handlers are attached only once uiModel emits, and later emissions reassign the
        // same handlers. Until the first emission, the three buttons have no handlers from this
        // class.
        premiumViewModel.uiModel.observe(
            this,
            ::bindClickListeners
        )
        Leanplum.track("androidPremiumCreate")
        Leanplum.track("trackInAppPurchases")
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.EventSendConfirmationLoad(
                this.eventId,
                "PremiumSuccessActivity",
                "/event/send-confirmation"
            )
        )

        premiumViewModel.bindUser(userManager)

        // Every option view starts hidden, so nothing shows before the first purchase state
        // arrives; renderState reveals only what the state allows.
        binding.title.visibility = View.GONE
        binding.description.visibility = View.GONE
        binding.singleIconButton.visibility = View.GONE
        binding.separator.visibility = View.GONE
        binding.askTheHost.visibility = View.GONE
        binding.groupIcons.visibility = View.GONE
        binding.askTheHostSpacer.visibility = View.GONE
        binding.groupIconButton1.visibility = View.GONE
        binding.groupIconButton2.visibility = View.GONE
        binding.groupIconButton3.visibility = View.GONE

        purchaseViewModel.state.observe(this, ::renderState)
    }

    private fun renderState(state: PurchaseState) {
        // A null cached event makes the check below false (null == false is false), so a missing
        // event takes the hiding branch just as a host does. That branch leaves title and
        // description as they are.
        val event = purchaseViewModel.eventRepository.getCachedEvent(eventId)

        // The premium options are only shown when the current user is not a host
        if (event?.isCurrentUserAHost() == false) {
            // When premiumState is null, nothing is changed.
            state.premiumState?.run {
                // Any option with text selects title_1; for example, an empty first option and a
                // second option "X" still give title_1. Only when all three are null or empty does
                // title_2 get the signed-in user's first name, or "" when no user is signed in.
                binding.title.text = when {
                    !content.firstOption.text.isNullOrEmpty() -> getString(R.string.success_screen_title_1)
                    !content.secondOption.text.isNullOrEmpty() -> getString(R.string.success_screen_title_1)
                    !content.thirdOption.text.isNullOrEmpty() -> getString(R.string.success_screen_title_1)
                    else -> {
                        getString(
                            R.string.success_screen_title_2,
                            (userManager.getSignedInUser()?.firstName.orEmpty())
                        )
                    }
                }
                binding.title.visibility = View.VISIBLE
                binding.description.text = getString(R.string.success_screen_subtitle)
                // Shown exactly when at least one of the three options has text.
                binding.description.isVisible = !(
                    content.firstOption.text.isNullOrEmpty() &&
                            content.secondOption.text.isNullOrEmpty() &&
                            content.thirdOption.text.isNullOrEmpty()
                )
                binding.singleIconButton.setData(content.firstOption)
                // Needs both the showSingleIcon flag and at least one option with text.
                binding.singleIconButton.isVisible =
                    content.showSingleIcon &&
                            !(content.firstOption.text.isNullOrEmpty() &&
                                    content.secondOption.text.isNullOrEmpty() &&
                                    content.thirdOption.text.isNullOrEmpty())
                binding.groupIcons.isVisible = content.showGroupIcons
                binding.groupIconButton1.setData(content.firstOption)
                binding.groupIconButton2.setData(content.secondOption)
                binding.groupIconButton3.setData(content.thirdOption)
                binding.groupIconButton3.isVisible = content.showThirdOption
                // Shown only when both ask-the-host and compact mode are off. For example,
                // showAskTheHost=false with isCompact=true keeps the spacer hidden.
                binding.askTheHostSpacer.isVisible = !content.showAskTheHost && !content.isCompact
                binding.askTheHost.isVisible = content.showAskTheHost
                binding.askTheHostTitle.text = content.askTheHostTitle
                binding.askTheHostText.text = content.askTheHostText
                binding.separator.isVisible = !content.isCompact
                // Positions 1 to 3 follow option order. The single button and group button 1 send
                // the same first option, both with position 1.
                binding.singleIconButton.setOnClick {
                    openOption(ShareEvents.ShareAction(content.firstOption.name, content.firstOption.link, content.source, 1, content.isCompact))
                }
                binding.groupIconButton1.setOnClick {
                    openOption(ShareEvents.ShareAction(content.firstOption.name, content.firstOption.link, content.source, 1, content.isCompact))
                }
                binding.groupIconButton2.setOnClick {
                    openOption(ShareEvents.ShareAction(content.secondOption.name, content.secondOption.link, content.source, 2, content.isCompact))
                }
                binding.groupIconButton3.setOnClick {
                    openOption(ShareEvents.ShareAction(content.thirdOption.name, content.thirdOption.link, content.source, 3, content.isCompact))
                }
            }
        } else {
            binding.singleIconButton.visibility = View.GONE
            binding.separator.visibility = View.GONE
            binding.askTheHost.visibility = View.GONE
            binding.groupIcons.visibility = View.GONE
            binding.askTheHostSpacer.visibility = View.GONE
            binding.groupIconButton1.visibility = View.GONE
            binding.groupIconButton2.visibility = View.GONE
            binding.groupIconButton3.visibility = View.GONE
        }
    }

    private fun bindClickListeners(uiModel: PremiumUiModel) {
        // Method references, so each handler reads view-model state at click time, not when it is
        // bound.
        binding.shareButton.setOnClickListener(::onShareClick)
        binding.shareLinkButton.setOnClickListener(::onShortlinkShareClick)
        binding.viewEventButton.setOnClickListener(::onViewEventClick)
    }

    companion object {
        /**
         * The extra keys must match those read in onCreate. A null expirationDate is stored as is
         * and reaches setUp as null.
         */
        fun start(
            context: Context,
            eventId: String,
            variant: PremiumSuccessVariant,
            numberOfGuests: Int,
            expirationDate: String?
        ) {
            Intent(context, PremiumSuccessActivity::class.java).also {
                it.putExtra("EVENT_ID", eventId)
                it.putExtra("VARIANT", variant)
                it.putExtra("NUMBER_OF_GUESTS", numberOfGuests)
                it.putExtra("EXPIRATION_DATE", expirationDate)
                context.startActivity(it)
            }
        }
    }
}

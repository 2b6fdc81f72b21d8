/*
 * Shows a confirmation page for one event: a caption and title, primary and secondary actions, an
 * add-to-calendar button, up to three gift registry rows or two gifting rows, and an embedded Rokt
 * placement. The launch extra builds FrpViewModel. Its info.eventId then builds EventViewModel, so
 * the first view model is always created before the second. FrpViewModel's state fills the header
 * and buttons, and its one-shot events drive navigation. EventViewModel's summaryModules fills the
 * gift section and sends the page-load analytics.
 */
package com.talrovo.android.flows.freesuccess

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import base.AppState
import base.BaseActivity
import calendar.CalendarHelper
import com.bumptech.glide.Glide
import com.talrovo.R
import com.talrovo.android.flows.events.EventListActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.flows.templategallery.select.BrowseInvitationTemplateActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.legacy.api.jsonobject.isPremiumOrUpgrade
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.isCurrentUserAHost
import com.talrovo.android.models.v3.event.isPremium
import com.raltetia.roktsdk.Rokt
import x3.ActivityFrpBinding
import details.EventViewModel
import details.FrpAction
import details.GiftLinks
import frp.EventDetailsState
import frp.FrpEvent
import frp.FrpViewModel
import common.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.lang.ref.WeakReference
import kotlin.text.trim

class FrpActivity : BaseActivity() {

    /**
     * Opens the template gallery on top of the event list.
     */
    private fun openEventListStack() {
        val launchIntent = Intent(this, EventListActivity::class.java)
        val templateBrowserIntent = Intent(this, BrowseInvitationTemplateActivity::class.java)

        templateBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // startActivities clears the current task and launches the list with the gallery above it,
        // so back from the gallery reaches the event list rather than this screen.
        val builder = TaskStackBuilder.create(this)
        builder.addNextIntent(launchIntent)
        builder.addNextIntent(templateBrowserIntent)

        builder.startActivities()
    }


    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityFrpBinding

    /**
     * Built lazily on first access from the FrpIntents parcel stored under "INFO_EXTRA", the key
     * that start() writes; a launch without that extra passes null to the factory.
     */
    private val frpViewModel: FrpViewModel by viewModel {
        parametersOf(intent.getParcelableExtra<FrpIntents>("INFO_EXTRA"))
    }


    /**
     * Resolving this reads frpViewModel.info.eventId, so it forces frpViewModel to be built first;
     * the three false flags and the null are passed to the factory as they are.
     */
    private val eventViewModel: EventViewModel by viewModel {
        parametersOf(frpViewModel.info.eventId, false, false, false, null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_frp)
        // load() runs before the summaryModules observer is registered; a LiveData observer still
        // receives the latest value once the activity is started, so no result is missed.
        eventViewModel.load()
        // Without a lifecycle owner the layout's bindings to the state LiveData would not update.
        binding.lifecycleOwner = this
        binding.setState(frpViewModel.state)

        // Every emitted state rebinds the header and re-attaches the button listeners.
        frpViewModel.state.observe(this, { bindEventDetails(it) })

        // Events pass through two when blocks: the first resets AppState for both
        // navigate-to-event variants, and the second picks the destination.
        frpViewModel.events.observe(this, EventObserver<FrpEvent> { event ->
            when {
                event is FrpEvent.NavigateToEvent || event is FrpEvent.NavigateToEventWithArgs -> {
                    AppState.reset()
                }

                else -> {}
            }
            when {
                event is FrpEvent.NavigateToEvent -> {
                    ViewEventActivity.start(
                        this,
                        event.eventId
                    )
                    // finishAffinity closes this screen and the activities below it in the task,
                    // so back from the event screen does not return here.
                    finishAffinity()
                }

                event is FrpEvent.NavigateToEventWithArgs -> {
                    // The event screen has no messages start; the event opens on its first tab.
                    ViewEventActivity.start(
                        this,
                        event.eventId
                    )
                    finishAffinity()
                }

                // Home is launched without finishing this screen.
                event == FrpEvent.GoHome -> HomeActivity.launch(this)

                event == FrpEvent.OpenEventList -> {
                    openEventListStack()
                }
            }
        })

        // These views are hidden once at creation; bindSummary only toggles description
        // afterwards, so the others stay hidden.
        binding.title.visibility = View.GONE
        binding.description.visibility = View.GONE
        binding.separator.visibility = View.GONE
        binding.askTheHost.visibility = View.GONE
        binding.askTheHostSpacer.visibility = View.GONE

        // The emitted value is ignored; each emission rereads eventViewModel.eventSummary,
        // rebuilds the gift section, resends page-load analytics and resets stored scroll
        // positions.
        eventViewModel.summaryModules.observe(this, {
            bindSummary()
        })
    }

    /**
     * Back always returns to the home screen.
     */
    override fun onBackPressed() {
        // super is not called, so back never finishes this screen itself; it only starts the home
        // screen.
        HomeActivity.launch(this)
    }

    private fun bindEventDetails(eventDetailsState: EventDetailsState) {
        // The placement runs only for states flagged isRefreshRequired, so other state emissions
        // do not execute it again.
        if (eventDetailsState.isRefreshRequired) {
            executeRokt()
        }

        val entryType = frpViewModel.info.entryType
        val count = frpViewModel.info.count
        val friendlyEventDate = frpViewModel.info.friendlyEventDate

        // Before details arrive, the title passes as null and the host flag defaults to false.
        binding.caption.text = entryType.getCaption(
            this,
            count,
            friendlyEventDate,
            eventDetailsState.details?.event?.title,
            eventDetailsState.details?.isCurrentUserAHost() ?: false
        )
        binding.eventTitle.text = eventDetailsState.details?.event?.title

        if ((frpViewModel.info.entryType == FrpEntryType.RSVP_SENT) || (frpViewModel.info.entryType == FrpEntryType.RSVP_SENT_VIA_Q)) {
            binding.eventTitle.text = eventDetailsState.details?.event?.title
        }

        // Reassigning replaces the listeners set by the previous state, so each button keeps
        // exactly one.
        binding.primaryButton.setOnClickListener { onPrimaryActionClick(it) }
        binding.secondaryButton.setOnClickListener { onSecondaryActionClick(it) }
        // The calendar listener is attached only once details are non-null; until then this method
        // leaves the button without one.
        eventDetailsState.details?.let { event ->
            binding.addToCalendar.setOnClickListener {
                addEventToCalendar(event)
            }

        }
    }

    private fun addEventToCalendar(eventDetails: EventDetails) {
        val event = eventDetails.event
        CalendarHelper.addToCalendar(this, event)

    }

    private fun trackGiftingTap() {
        // Premium events report the plus path and others the free path; the event id, name and
        // screen are the same.
        if (eventViewModel.eventDetails.isPremium()) {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.InvitationGiftingTap(
                    eventViewModel.eventDetails.event.id,
                    "/plus/invitation/details",
                    "invitationGiftingTap",
                    "FrpActivity"
                )
            )
        } else {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.InvitationGiftingTap(
                    eventViewModel.eventDetails.event.id,
                    "/free/invitation/details",
                    "invitationGiftingTap",
                    "FrpActivity"
                )
            )
        }
    }

    private fun trackGiftRegistryTap() {
        if (eventViewModel.eventDetails.isPremium()) {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.InvitationGiftRegistryTap(
                    eventViewModel.eventDetails.event.id,
                    "/plus/invitation/details",
                    "invitationGiftRegistryTap",
                    "FrpActivity"
                )
            )
        } else {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.InvitationGiftRegistryTap(
                    eventViewModel.eventDetails.event.id,
                    "/free/invitation/details",
                    "invitationGiftRegistryTap",
                    "FrpActivity"
                )
            )
        }
    }

    // Shows the gift registry links, or the gifting links when no registry is shown
    private fun bindSummary() {
        // Read directly rather than from the summaryModules value, so it must already hold the
        // loaded summary.
        val summary = eventViewModel.eventSummary
        val gifting = summary.gifting
        binding.gifting1Layout.visibility = View.VISIBLE
        binding.separator1.visibility = View.GONE
        binding.description.text = this.baseContext.resources.getString(R.string.find_the_perfect_gift)
        binding.description.visibility = View.GONE
        // Registries show only for a guest with at least one registry; for example, a guest with
        // two registries gets rows 1 and 2 visible and row 3 hidden.
        binding.registriesLayout.visibility =
            if ((summary.giftRegistry?.registries?.size ?: 0) >= 1 && !eventViewModel.eventDetails.isCurrentUserAHost()) View.VISIBLE else View.GONE
        binding.giftRegisterLayout.visibility =
            if (binding.registriesLayout.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.giftRegisterLayout2.visibility = View.GONE
        binding.giftRegisterLayout3.visibility = View.GONE

        if (binding.registriesLayout.visibility == View.VISIBLE && !eventViewModel.eventDetails.isCurrentUserAHost()) {
            Glide.with(binding.giftRegistryIcon1).load(summary.giftRegistry?.registries?.get(0)?.iconUrl)
                .into(binding.giftRegistryIcon1)

            // vendor name
            binding.giftRegisterIconText.text = summary.giftRegistry?.registries?.get(0)?.vendorName
            // A null vendor name leaves empty text, so empty or whitespace-only names fall back to
            // the default label.
            if (binding.giftRegisterIconText.text.trim().isEmpty()) {
                binding.giftRegisterIconText.text = getString(R.string.buy_your_gift_now)
            }
            binding.giftRegisterLayout.setOnClickListener {
                trackGiftRegistryTap()
                openUrl(
                    FrpAction.OpenUrl(
                        summary.giftRegistry?.registries?.get(0)?.url,
                        null,
                        GiftLinks.Retailer.REGISTRY,
                        1,
                        false
                    )
                )
            }
            // Rows 2 and 3 are decided only inside this branch; otherwise they keep the GONE set
            // just above.
            binding.giftRegisterLayout2.visibility =
                if ((summary.giftRegistry?.registries?.size
                        ?: 0) >= 2
                ) View.VISIBLE else View.GONE
            if (binding.giftRegisterLayout2.visibility == View.VISIBLE) {
                Glide.with(binding.giftRegistryIcon2).load(summary.giftRegistry?.registries?.get(1)?.iconUrl)
                    .into(binding.giftRegistryIcon2)
                binding.giftRegisterIconText2.text =
                    summary.giftRegistry?.registries?.get(1)?.vendorName
                if (binding.giftRegisterIconText2.text.trim().isEmpty()) {
                    binding.giftRegisterIconText2.text = getString(R.string.buy_your_gift_now)
                }
                binding.giftRegisterLayout2.setOnClickListener {
                    trackGiftRegistryTap()
                    openUrl(
                        FrpAction.OpenUrl(
                            summary.giftRegistry?.registries?.get(1)?.url,
                            null,
                            GiftLinks.Retailer.REGISTRY,
                            2,
                            false
                        )
                    )
                }
            }
            binding.giftRegisterLayout3.visibility =
                if ((summary.giftRegistry?.registries?.size
                        ?: 0) >= 3
                ) View.VISIBLE else View.GONE
            if (binding.giftRegisterLayout3.visibility == View.VISIBLE) {
                Glide.with(binding.giftRegistryIcon3).load(summary.giftRegistry?.registries?.get(2)?.iconUrl)
                    .into(binding.giftRegistryIcon3)
                binding.giftRegisterIconText3.text =
                    summary.giftRegistry?.registries?.get(2)?.vendorName
                if (binding.giftRegisterIconText3.text.trim().isEmpty()) {
                    binding.giftRegisterIconText3.text = getString(R.string.buy_your_gift_now)
                }
                binding.giftRegisterLayout3.setOnClickListener {
                    trackGiftRegistryTap()
                    openUrl(
                        FrpAction.OpenUrl(
                            summary.giftRegistry?.registries?.get(2)
                                ?.url,
                            null,
                            GiftLinks.Retailer.REGISTRY,
                            3,
                            false
                        )
                    )
                }
            }

        }

        // Both gifting rows are reset to hidden here, overriding the earlier VISIBLE, so they
        // appear only when the condition below holds.
        binding.gifting1Layout.visibility =
            View.GONE
        binding.gifting2Layout.visibility =
            View.GONE
        // Gifting shows only for a guest with a non-empty gifting icon URL and no registry row
        // visible; for example, a guest with zero registries and an icon URL sees the description,
        // the separator and both gifting rows.
        if ((summary.gifting?.iconUrl?.length
                ?: 0) > 0 && (binding.giftRegisterLayout.visibility != View.VISIBLE) && (binding.giftRegisterLayout2.visibility != View.VISIBLE) && (binding.giftRegisterLayout3.visibility != View.VISIBLE) && !eventViewModel.eventDetails.isCurrentUserAHost()
        ) {
            binding.description.visibility = View.VISIBLE
            binding.gifting1Layout.visibility = View.VISIBLE
            binding.separator1.visibility = View.VISIBLE
            Glide.with(binding.giftingIcon1).load(gifting?.iconUrl).into(binding.giftingIcon1)
            binding.giftingText1.text = gifting?.vendor_name
            binding.gifting1Layout.setOnClickListener {
                trackGiftingTap()
                openUrl(

                    FrpAction.OpenUrl(
                        gifting?.url,
                        null,
                        GiftLinks.Retailer.AMAZON,
                        1,
                        false
                    )
                )
            }
            binding.gifting2Layout.visibility = View.VISIBLE
            // The second gifting row uses a bundled logo, fixed text and a fixed link, independent
            // of the summary.
            binding.giftingIcon2.setImageResource(R.drawable.ic_target_logo)
            binding.giftingText2.text = "Target"
            binding.gifting2Layout.setOnClickListener {
                trackGiftingTap()
                openUrl(
                    FrpAction.OpenUrl(
                        "https://goto.target.com/mg7n3q",
                        null,
                        GiftLinks.Retailer.TARGET,
                        2,
                        false
                    )
                )
            }

        }
        // This branch reads FrpViewModel's eventDetails, not EventViewModel's; when it is null the
        // event counts as not premium and FRPSentLoad is sent.
        if (frpViewModel.eventDetails?.event?.isPremiumOrUpgrade == true) {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.EventSendConfirmationLoad(
                    frpViewModel.info.eventId,
                    "FrpActivity",
                    "/event/send-confirmation"
                )
            )
        } else {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.FRPSentLoad(
                    frpViewModel.info.eventId,
                    "FrpActivity",
                    "/frp/sent"
                )
            )
        }

        // Both stored scroll positions go back to 0; commit writes synchronously on the calling
        // thread.
        val prefs = getSharedPreferences("evitePreferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("homeScrollY", 0)
        editor.putInt("galleryScrollPosition", 0)
        editor.commit()
    }


    private fun openUrl(f: FrpAction.OpenUrl) {
        // Only the url field of the action is used; the retailer, position and other fields play
        // no part in opening the link.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(f.url))
        startActivity(browserIntent)
    }

    private fun onPrimaryActionClick(view: View) {
        frpViewModel.onPrimaryAction()
    }

    private fun onSecondaryActionClick(view: View) {
        frpViewModel.onSecondaryAction()
    }

    // Shows the Rokt placement for this page
    private fun executeRokt() {
        // The placement name is sent with attributes from the view model, and the page's placeholder
        // for an embedded placement; the callback ignores all placement events.
        val placeholder = "frp-app"
        // The attributes come from FrpViewModel; each execution sends whatever they hold at that
        // moment.
        val attributes = frpViewModel.roktAttributes

        // The weak reference lets the SDK reach the embedded view without keeping the view, and
        // through it this activity, from being collected.
        Rokt.execute(placeholder, attributes, FrpRoktCallback(), mapOf("RoktEmbedded1" to WeakReference(binding.roktEmbedded)))
    }

    companion object Launcher {

        /**
         * A null context starts nothing; info is stored under the same key that frpViewModel's
         * factory reads.
         */
        fun start(context: Context?, info: FrpIntents) {
            context?.startActivity(
                Intent(context, FrpActivity::class.java)
                    .putExtra("INFO_EXTRA", info)
            )
        }
    }
}

/*
 * Runs the RSVP screen for one event, where the guest picks yes, maybe or no, adjusts adult and
 * kid counts, writes a note and sends it, while the view model holds the state and does the work.
 * onCreate builds the view model from the intent's event id and optional preselected answer, binds
 * the layout to its uiState, and listens for one-shot events that open FrpActivity or show a
 * warning. The listeners are set from the uiState observer, but the answer and send buttons are
 * wired only once, behind a flag. Every tap is reported to analytics, with the path split between
 * plus and free events by isPremium. rsvpChoice is the shared int that links the chosen answer,
 * the submit tracking and the follow-up screen.
 */
package com.talrovo.android.flows.invitation.rsvp

import base.BaseActivity
import dialogs.AlertDialogFragment
import a8.EviteSnackbar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil

import com.talrovo.R
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.isPremium

import analytics.Analytics

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

import analytics.AnalyticsTracker

import s5.RsvpEvent
import s5.RsvpViewModel
import s5.StaticFieldValue

import x3.ActivityRsvpBinding

import common.EventObserver
import common.MissingArgumentException

class RsvpActivity : BaseActivity() {

    /**
     * Read from the intent on first use. A missing extra throws MissingArgumentException, and
     * because building the view model reads this value, the screen fails in onCreate rather than
     * later.
     */
    private val eventId: String by lazy { intent.getStringExtra("eventId") ?: throw MissingArgumentException("eventId") }
    /**
     * Resolved from Koin on first use. It carries only the tap events in bindRsvpButtons and
     * bindSendClick, while all other tracking goes through Analytics.relay().
     */
    private val analytics: AnalyticsTracker by KoinJavaComponent.inject(AnalyticsTracker::class.java, null, LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Created on first access with the event id and the preselected answer string. That string is
     * null when start() was called without one.
     */
    private val viewModel: RsvpViewModel by viewModel {
        parametersOf(eventId, intent?.getStringExtra("preselectedRsvp"))
    }

    /**
     * Assigned in onCreate before any observer is registered, since bindState and every click
     * listener dereference it.
     */
    private lateinit var binding: ActivityRsvpBinding

    /**
     * bindState runs on each uiState emission, so this flag ensures the answer and send buttons
     * get their listeners from the first emission only.
     */
    private var listenersBound = false
    /**
     * Starts as RSVP_SENT and is replaced in onCreate only when the intent's "frpType" extra is an
     * FrpEntryType. It is read later, when openFrp builds the follow-up intent.
     */
    private var frpType = FrpEntryType.RSVP_SENT

    // 0 = yes, 1 = maybe, 2 = no
    private var rsvpChoice: Int = 0

    /**
     * Puts the three extras this activity reads into the intent. A null context makes the call do
     * nothing, and a null preselectedRsvp is stored as a null string that reads back as null.
     */
    companion object Navigator {
        fun start(context: Context?, eventId: String, frpType: FrpEntryType = FrpEntryType.RSVP_SENT, preselectedRsvp: String? = null) {
            context?.run {
                val intent = Intent(this, RsvpActivity::class.java).apply {
                    putExtra("preselectedRsvp", preselectedRsvp)
                    putExtra("eventId", eventId)
                    putExtra("frpType", frpType)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * The order matters here: touching viewModel first builds it and reads eventId, so a missing
     * id fails before the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.handleEvent()

        binding = DataBindingUtil.setContentView<ActivityRsvpBinding>(this, R.layout.activity_rsvp)
        // Setting the lifecycle owner lets layout expressions bound to the uiState LiveData
        // refresh as it changes.
        binding.lifecycleOwner = this
        binding.state = viewModel.uiState
        viewModel.uiState.observe(this, { state ->
            bindState(state)
        })
        // OpenFrp moves on to the follow-up screen and closes this one.
        // ShowWarningAlreadySubmitted shows a warning snackbar with the max guest count message.
        viewModel.events.observe(this, EventObserver { event ->
            when (event) {
                is RsvpEvent.OpenFrp -> openFrp(eventId)
                is RsvpEvent.ShowWarningAlreadySubmitted -> showWarning(R.string.max_guest_count_reached_warning)
            }
        })

        // An absent extra, or one of another type, fails the type check and leaves frpType at
        // RSVP_SENT.
        intent?.getSerializableExtra("frpType").let {
            if (it is FrpEntryType) {
                frpType = it
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The count buttons and the checkbox get fresh listeners on every emission, replacing the
     * earlier ones. Each count tap logs analytics before the view model changes the count, using
     * the rsvpType current at tap time.
     */
    private fun bindState(state: StaticFieldValue?) {
        binding.btnAdultsMinus.setOnClickListener {
            trackGuestCountChange(true, false)
            viewModel.decreaseAdultCount()
        }
        binding.btnAdultsPlus.setOnClickListener {
            trackGuestCountChange(true, true)
            viewModel.increaseAdultCount()
        }
        binding.btnKidsMinus.setOnClickListener {
            trackGuestCountChange(false, false)
            viewModel.decreaseKidCount()
        }
        binding.btnKidsPlus.setOnClickListener {
            trackGuestCountChange(false, true)
            viewModel.increaseKidCount()
        }
        binding.checkboxMakeCommentPublic.setOnCheckedChangeListener(::onCommentVisibilityChanged)

        if (!listenersBound) {
            bindRsvpButtons()
            bindSendClick()
            listenersBound = true
        }
    }

    /**
     * A checked box means the note is public, so both the label and the hint switch to their
     * public strings. Unchecking restores the private ones. This only runs on a change, not for
     * the initial state.
     */
    private fun onCommentVisibilityChanged(buttonView: CompoundButton, isChecked: Boolean) {
        binding.lblRsvpComment.setText(if (isChecked) R.string.rsvp_public_comment else R.string.rsvp_private_comment)
        binding.tvRsvpHint.setText(if (isChecked) R.string.rsvp_public_hint else R.string.rsvp_private_hint)
    }

    /**
     * Each answer button sets rsvpChoice and sends the matching string to the view model, which
     * keeps the int here in step with the view model's rsvpType. The tap is then logged through
     * the injected tracker.
     */
    private fun bindRsvpButtons() {
        binding.btnWillAttend.setOnClickListener {
            rsvpChoice = 0
            viewModel.updateRsvpType("yes")
            analytics.track(AnalyticsEvent.InvitationAnalyticsEvent.RsvpYesTap("tapEvent", eventId, "RsvpActivity"))
        }
        binding.btnMaybe.setOnClickListener {
            rsvpChoice = 1
            viewModel.updateRsvpType("maybe")
            analytics.track(AnalyticsEvent.InvitationAnalyticsEvent.RsvpMaybeTap("tapEvent", eventId, "RsvpActivity"))
        }
        binding.btnWillNotAttend.setOnClickListener {
            rsvpChoice = 2
            viewModel.updateRsvpType("no")
            analytics.track(AnalyticsEvent.InvitationAnalyticsEvent.RsvpNoTap("tapEvent", eventId, "RsvpActivity"))
        }
    }

    /**
     * trackSubmit runs first, so it logs the rsvpChoice from the last answer tap, before the
     * checks below can change it.
     */
    private fun bindSendClick() {
        binding.btnRsvpSend.setOnClickListener {

            trackSubmit()
            // When the guest counts exceed the limit, no RSVP is sent and a dialog is shown
            // instead. The send tap at the end is logged in both cases.
            if (viewModel.isWithinGuestLimit()) {
                // The checks run in the order yes, no, maybe. The first one the current state
                // allows sets both the view model type and rsvpChoice. For example, if yes and no
                // are both allowed, yes is used whichever button was tapped. When none applies, or
                // the state is null, the earlier choice stays.
                when {
                    viewModel.uiState.value?.canRSVPYes() ?: false -> {
                        viewModel.updateRsvpType("yes")
                        rsvpChoice = 0
                    }
                    viewModel.uiState.value?.canRSVPNo() ?: false -> {
                        viewModel.updateRsvpType("no")
                        rsvpChoice = 2
                    }
                    viewModel.uiState.value?.canRSVPMaybe() ?: false -> {
                        viewModel.updateRsvpType("maybe")
                        rsvpChoice = 1
                    }
                }
                // The note is private unless the guest ticked the box that shows it to the guest list.
                viewModel.rsvp(!binding.checkboxMakeCommentPublic.isChecked, rsvpChoice)
            } else {
                showLimitDialog()
            }
            analytics.track(AnalyticsEvent.InvitationAnalyticsEvent.RsvpSendTap("tapEvent", eventId, "RsvpActivity"))
        }
    }

    /**
     * The dialog has a single OK button. Its subscription sits in a local CompositeDisposable that
     * is cleared when the dialog emits, and the empty error handler drops any failure.
     */
    private fun showLimitDialog() {
        val compositeDisposable = CompositeDisposable()
        compositeDisposable += AlertDialogFragment()
            .showDialog(this, -1, R.string.ok, -1, getString(R.string.message_your_rsvp_exceeds_event_limit))
            .subscribe({
                compositeDisposable.clear()
            }, {})
    }

    /**
     * rsvpChoice picks the branch, and isPremium picks the plus or free path. Yes and maybe log a
     * comment event only when the comment text is non-empty, then always log their submit event,
     * while no logs only its submit event. For example, choice 1 with the text "hi" on a free
     * event sends MaybeAddComment and then MaybeSubmitTap, both with the free path.
     */
    private fun trackSubmit() {
        when (rsvpChoice) {
            0 -> {
                if (binding.rsvpComment.text.isNotEmpty()) {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesAddComment(eventId, "/plus/invitation/details", "invitationRSVPYesAddCommentTap", "GuestListActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesAddComment(eventId, "/free/invitation/details", "invitationRSVPYesAddCommentTap", "GuestListActivity"))
                    }
                }
                if (viewModel.eventDetails.isPremium()) {
                    Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesSubmitTap(eventId, "/plus/invitation/details", "invitationRSVPYesSubmitTap", "GuestListActivity"))
                } else {
                    Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesSubmitTap(eventId, "/free/invitation/details", "invitationRSVPYesSubmitTap", "GuestListActivity"))
                }
            }
            1 -> {
                if (binding.rsvpComment.text.isNotEmpty()) {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeAddComment(eventId, "/plus/invitation/details", "invitationRSVPMaybeAddCommentTap", "GuestListActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeAddComment(eventId, "/free/invitation/details", "invitationRSVPMaybeAddCommentTap", "GuestListActivity"))
                    }
                }
                if (viewModel.eventDetails.isPremium()) {
                    Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeSubmitTap(eventId, "/plus/invitation/details", "invitationRSVPMaybeSubmitTap", "GuestListActivity"))
                } else {
                    Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeSubmitTap(eventId, "/free/invitation/details", "invitationRSVPMaybeSubmitTap", "GuestListActivity"))
                }
            }
            2 -> {
                if (viewModel.eventDetails.isPremium()) {
                    Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPNoSubmitTap(eventId, "/plus/invitation/details", "invitationRSVPNoSubmitTap", "GuestListActivity"))
                } else {
                    Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPNoSubmitTap(eventId, "/free/invitation/details", "invitationRSVPNoSubmitTap", "GuestListActivity"))
                }
            }
        }
    }

    /**
     * Branches on the view model's rsvpType string. Only "maybe" and "yes" log anything, so "no",
     * null or any other value sends nothing. Within each answer, adults and increment choose one
     * of four events, and isPremium chooses the path. For example, "yes" with kids and decrement
     * on a premium event sends YesKidsDecrement with the plus path.
     */
    private fun trackGuestCountChange(adults: Boolean, increment: Boolean) {
        val rsvpType = viewModel.rsvpType
        if (rsvpType == "maybe") {
            if (adults) {
                if (increment) {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeAdultsIncrement(eventId, "/plus/invitation/details", "invitationRSVPMaybeAdultsIncrement", "RsvpActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeAdultsIncrement(eventId, "/free/invitation/details", "invitationRSVPMaybeAdultsIncrement", "RsvpActivity"))
                    }
                } else {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeAdultsDecrement(eventId, "/plus/invitation/details", "invitationRSVPMaybeAdultsDecrement", "RsvpActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeAdultsDecrement(eventId, "/free/invitation/details", "invitationRSVPMaybeAdultsDecrement", "RsvpActivity"))
                    }
                }
            } else {
                if (increment) {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeKidsIncrement(eventId, "/plus/invitation/details", "invitationRSVPMaybeKidsIncrement", "RsvpActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeKidsIncrement(eventId, "/free/invitation/details", "invitationRSVPMaybeKidsIncrement", "RsvpActivity"))
                    }
                } else {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeKidsDecrement(eventId, "/plus/invitation/details", "invitationRSVPMaybeKidsDecrement", "RsvpActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPMaybeKidsDecrement(eventId, "/free/invitation/details", "invitationRSVPMaybeKidsDecrement", "RsvpActivity"))
                    }
                }
            }
        } else if (rsvpType == "yes") {
            if (adults) {
                if (increment) {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesAdultsIncrement(eventId, "/plus/invitation/details", "invitationRSVPYesAdultsIncrement", "RsvpActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesAdultsIncrement(eventId, "/free/invitation/details", "invitationRSVPYesAdultsIncrement", "RsvpActivity"))
                    }
                } else {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesAdultsDecrement(eventId, "/plus/invitation/details", "invitationRSVPYesAdultsDecrement", "RsvpActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesAdultsDecrement(eventId, "/free/invitation/details", "invitationRSVPYesAdultsDecrement", "RsvpActivity"))
                    }
                }
            } else {
                if (increment) {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesKidsIncrement(eventId, "/plus/invitation/details", "invitationRSVPYesKidsIncrement", "RsvpActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesKidsIncrement(eventId, "/free/invitation/details", "invitationRSVPYesKidsIncrement", "RsvpActivity"))
                    }
                } else {
                    if (viewModel.eventDetails.isPremium()) {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesKidsDecrement(eventId, "/plus/invitation/details", "invitationRSVPYesKidsDecrement", "RsvpActivity"))
                    } else {
                        Analytics.relay().accept(AnalyticsEvent.InvitationAnalyticsEvent.InvitationRSVPYesKidsDecrement(eventId, "/free/invitation/details", "invitationRSVPYesKidsDecrement", "RsvpActivity"))
                    }
                }
            }
        }
    }

    /**
     * Passes the entry type, the event id and the rsvpChoice int to FrpActivity, then finish()
     * removes this screen so that Back does not return to the sent form.
     */
    private fun openFrp(eventId: String) {
        FrpActivity.start(this,
            FrpIntents.FrpIntentBuilder()
                .entryType(frpType)
                .eventId(eventId)
                .rsvpStatus(rsvpChoice)
                .build()
        )
        finish()
    }

    /**
     * The snackbar is attached to the layout root, so it appears over this screen's content.
     */
    private fun showWarning(msgId: Int) {
        val warning = EviteSnackbar.make(binding.root, 0, EviteSnackbar.Type.WARNING).setMessage(msgId)
        warning.show()
    }
}

/*
 * Lets the user pick guests for one event from the device contacts, then sends the invitations,
 * saves them for later or routes to review, package selection, upsell or success screens. onCreate
 * reads the intent extras, binds the layout, wires the observers and asks for the contacts
 * permission; granting or denying it leads to inviteViewModel.loadContacts. inviteViewModel emits
 * one-shot Route events that handleRoute turns into navigation. The ContactsManager instance
 * reports the loaded flag, the selected count and the selection itself, which drive the contact
 * list, the animated selected-guest header and the guest counts sent to success screens. Results
 * from child screens return through onActivityResult by request code.
 */
package com.talrovo.android.views.invitation.activities

import adapters.ContactListAdapter
import adapters.SelectedGuestAdapter
import analytics.Analytics
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.freesuccess.other.FrpType
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateSubscriptionActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricReviewAndSendActivity
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessActivity
import com.talrovo.android.flows.purchase.upsell.UpsellActivity
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.repositories.openAppSettings
import com.talrovo.android.viewmodels.InviteGuestViewModel
import com.talrovo.android.viewmodels.InviteGuestViewModel.Route
import com.talrovo.android.viewmodels.SelectionState
import com.talrovo.android.views.list.NonPredictiveLinearLayout
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import managers.ContactsManager
import x3.ActivityInviteGuestBinding
import dialogs.AlertDialogFragment
import a8.EviteSnackbar
import viewmodels.ContactsViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import common.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import upsell.UpsellType
import f8.ItemAdapter
import f8.ViewHolder
import extensions.ErrorHandler
import c4.combineWith
import org.apache.commons.lang3.StringUtils
import share.ShareHelper
import timber.log.Timber

/**
 * Implements ItemAdapter.Listener because it registers itself on selectedGuestAdapter, so a tap in
 * the selected-guest strip comes back through onItemClick and removes that contact from the
 * selection.
 */
@Suppress("TooManyFunctions")
class InviteGuestActivity : BaseActivity(), ItemAdapter.Listener<EviteContact> {

    /**
     * All three of these objects get the same two parameters from the intent: the eventId extra
     * and the host flag, which defaults to false. Each is resolved on first access, which first
     * happens inside onCreate, after the intent is available.
     */
    private val inviteViewModel: InviteGuestViewModel by viewModel {
        parametersOf(intent.getStringExtra("eventId"), intent.getBooleanExtra("currentUserTheHost", false))
    }
    /**
     * Its startSelection is the first call in onCreate, and it is the object passed to
     * ContactListAdapter, so the main list works against this instance rather than
     * inviteViewModel.
     */
    private val activityViewModel: ContactsViewModel by viewModel {
        parametersOf(intent.getStringExtra("eventId"), intent.getBooleanExtra("currentUserTheHost", false))
    }
    /**
     * Resolved through Koin inject. It supplies the contacts-loaded flag, the selected count and
     * the selected contacts used for analytics and guest counts, and it removes contacts on strip
     * taps.
     */
    private val contactsViewModel: ContactsManager by inject {
        parametersOf(intent.getStringExtra("eventId"), intent.getBooleanExtra("currentUserTheHost", false))
    }
    /**
     * Assigned from a required extra in onCreate; selectedGuestAdapter reads it lazily, so that
     * adapter must not be touched before the assignment.
     */
    private lateinit var eventId: String
    private var isHost = false
    private lateinit var eventName: String
    /**
     * CREATE switches on the create-flow analytics, sends success to FrpType.CREATE and makes a
     * CreateBack route open the event page; any other value uses the INVITE_MORE path.
     */
    private lateinit var destinationActivity: FrpType
    private lateinit var binding: ActivityInviteGuestBinding
    /**
     * Set by updateSelectedCount before it starts an animation, and read by animationListener at
     * animation start and end, so the value at that moment decides the final visibility of the
     * selected-guest layout.
     */
    private var hasSelectedContacts = false
    private var selectedCount: Int = 0
    /**
     * Holds the subscription of the permission-settings dialog until onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Cast of whatever adapter the main list holds; it is null until setupContactList assigns one,
     * and both success paths use that null check as the gate for setting a guest count.
     */
    private val contactListAdapter: ContactListAdapter?
        get() = binding.recyclerView.adapter as ContactListAdapter?

    private val selectedGuestAdapter: SelectedGuestAdapter by lazy {
        // Created on first access, either in setupSelectedList or in onResume. Both run after
        // eventId is assigned in onCreate.
        SelectedGuestAdapter(eventId).apply {
            setListener(this@InviteGuestActivity)
        }
    }

    /**
     * Shared by the slide-in and slide-out animations. At start it shows the layout only when
     * something is selected, so a slide-in is visible from its first frame. At end it hides the
     * layout only when nothing is selected, so a slide-out plays fully before the view goes GONE.
     */
    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            if (hasSelectedContacts) {
                binding.selectedGuestLayout.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animation) {
            if (!hasSelectedContacts) {
                binding.selectedGuestLayout.visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * Order matters: the binding is created before observeViewModel because the observers write to
     * binding views, and the extras are read before setupSelectedList creates the adapter that
     * needs eventId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewModel.startSelection()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_guest)
        binding.lifecycleOwner = this
        // Gives the layout direct access to the view model's selection state.
        binding.selectionState = inviteViewModel.selectionState()

        // The two !! and the FrpType cast throw when an extra is missing, so callers are expected
        // to use createIntent, which always puts all three.
        eventId = intent.getStringExtra("eventId")!!
        eventName = intent.getStringExtra("event_name")!!
        destinationActivity = intent.getSerializableExtra("destination_activity") as FrpType
        isHost = intent.getBooleanExtra("currentUserTheHost", false)
        inviteViewModel.setInitialAddGuests(intent.getBooleanExtra("initialAddGuests", false))
        // True only for FrpType.CREATE; every other destination counts as an add-more-guests flow.
        inviteViewModel.isCreateFlow = destinationActivity == FrpType.CREATE

        // Each count change slides the new number in from the bottom and the old one out to the
        // top; the factory builds the centred green TextViews the switcher alternates between.
        with(binding.textSwitcher) {
            inAnimation = AnimationUtils.loadAnimation(this@InviteGuestActivity, R.anim.slide_in_from_bottom)
            outAnimation = AnimationUtils.loadAnimation(this@InviteGuestActivity, R.anim.slide_out_to_top)
            setFactory { createTextView() }
        }
        // Only the host sees save-and-send-later; its enabled state comes later from
        // saveAndSendLaterEnabled.
        binding.saveAndSendLaterButton.visibility = if (isHost) View.VISIBLE else View.GONE

        // All three stay hidden until updateContactsVisibility sees a loaded list, so nothing
        // flashes as empty before loading finishes.
        binding.textViewNoContact.visibility = View.GONE
        binding.textViewNoPermission.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE

        // Observers are registered before requestContactsPermission, whose callbacks call
        // loadContacts.
        observeViewModel()
        showContactsPermissionIcon()
        setupContactList()
        setupSelectedList()
        requestContactsPermission()

        // Sent only in the create flow, with an empty second argument and the free invite page
        // path.
        if (destinationActivity == FrpType.CREATE) {
            analyticsRelay.accept(
                AnalyticsEvent.InvitationAnalyticsEvent.FreeInviteGuests(eventId, "", "/free/invite-guests")
            )
        }

        // Several views share one action: four open the selected-contacts screen and two open
        // contact creation.
        binding.backButton.setOnClickListener { navigateBack() }
        binding.textViewNoPermission.setOnClickListener { requestContactsPermission() }
        binding.allowAccessButton.setOnClickListener { requestContactsPermission() }
        binding.selectedGuestsHeader.setOnClickListener { openSelectedContacts() }
        binding.selectedGuestsText.setOnClickListener { openSelectedContacts() }
        binding.selectedGuestLayout.setOnClickListener { openSelectedContacts() }
        binding.viewAllSelectedButton.setOnClickListener { openSelectedContacts() }
        binding.addContactButton.setOnClickListener { openCreateContact() }
        binding.addContactIcon.setOnClickListener { openCreateContact() }
        binding.sendInviteButton.setOnClickListener { sendInvites() }
        binding.saveAndSendLaterButton.setOnClickListener { onSaveAndSendLater() }
        binding.searchLayout.setOnClickListener { openContactSearch() }
        binding.shareLinkButton.setOnClickListener { shareEventLink() }
        binding.secondaryActionButton.setOnClickListener { inviteViewModel.onSecondaryActionClicked() }
    }

    /**
     * Runs on every destroy, including those caused by configuration changes, and always writes
     * false to the first-session promotion flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()

        getSharedPreferences("evitePreferences", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("INVITE_GUEST_FIRST_SESSION_PROMOTION", false)
            .apply()
    }

    /**
     * Refreshes the strip in case the selection changed while the activity was paused, and reloads
     * contacts only when READ_CONTACTS is already granted, which also covers coming back from
     * settings after granting it.
     */
    override fun onResume() {
        super.onResume()
        selectedGuestAdapter.notifyDataSetChanged()
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            inviteViewModel.loadContacts()
        }
    }

    override fun onStop() {
        super.onStop()
        inviteViewModel.onScreenStopped()
    }

    private fun observeViewModel() {
        // EventObserver delivers each route once, so a navigation is not replayed when the
        // observer is attached again.
        inviteViewModel.route().observe(
            this,
            EventObserver<Route> { route -> handleRoute(route) }
        )

        inviteViewModel.saveAndSendLaterEnabled().observe(this, Observer<Boolean> { isEnabled ->
            binding.saveAndSendLaterButton.isEnabled = isEnabled
        })

        // The observer gets a pair of the contact list and the loaded flag, and it updates the UI
        // only when the flag is true; a false flag leaves the current list and visibility
        // untouched.
        inviteViewModel.contacts().combineWith(
            contactsViewModel.contactsLoaded()
        ).observe(
            this,
            Observer { pair ->
                val (list, success) = pair
                if (success) {
                    updateContactsVisibility(list)
                }
            }
        )

        // Each new count updates the header and redraws the whole selected strip.
        contactsViewModel.selectedCount().observe(this, Observer<Int> { contactCount ->
            updateSelectedCount(contactCount)
            binding.selectedContactsRecyclerView.adapter?.notifyDataSetChanged()
        })

        // Every emission opens a new already-invited dialog.
        inviteViewModel.alreadyInvitedContacts().observe(this, Observer<List<EviteContact>> { contacts ->
            showAlreadyInvitedDialog(contacts)
        })
    }

    /**
     * The host guest-menu text is hidden for every route, including those that fall to the final
     * else and do nothing else.
     */
    private fun handleRoute(route: Route) {
        binding.textViewGuestMenuHost.visibility = View.GONE

        when (route) {
            is Route.Back -> navigateBack()
            is Route.FreeSuccess -> navigateToSuccess()
            is Route.ProFreePlusSuccess -> navigateToSuccess(true, false, true)
            is Route.ProSuccess -> navigateToSuccess(true, false, false)
            is Route.SaveLaterFreePlusSuccess -> navigateToSuccess(false, true, true)
            is Route.SaveLaterSuccess -> navigateToSuccess(false, true, false)
            is Route.CreateBack -> handleCreateBack()
            is Route.ShowMessage -> {
                // A literal message wins over a resource id. With neither, the return leaves
                // handleRoute and no snackbar is shown; for example, a null message and a resource
                // id yield getString of that id.
                val snackbarBuilderMsg = when {
                    route.message != null -> route.message!!
                    route.messageResId == null -> return
                    else -> getString(route.messageResId!!)
                }
                // Anchored to the send button and coloured by the route's colorResId.
                EviteSnackbar.make(binding.sendInviteButton, 0, route.colorResId)
                    .setMessage(snackbarBuilderMsg)
                    .show()
            }
            is Route.SelectPackage -> {
                Timber.d("[premium] starting select package activity")
                // Opens package selection with the route's guest count and the create-flow flag;
                // this activity is not finished, so back returns here.
                FabricCreateSubscriptionActivity.launch(
                    this,
                    eventId,
                    route.guestCount,
                    isHost,
                    destinationActivity == FrpType.CREATE,
                    true,
                    isUpsell = false
                )
            }
            is Route.ReviewAndSend -> {
                // The initialAddGuests extra is passed on as isAddingMoreGuests.
                val continueEditing = intent.getBooleanExtra("initialAddGuests", false)
                FabricReviewAndSendActivity.start(
                    this,
                    eventId,
                    route.sessionId,
                    isHost,
                    isAddingMoreGuests = continueEditing,
                    isFreemiumDowngraded = false
                )
            }
            is Route.Upsell -> {
                Timber.d("[premium] starting upsell activity")
                trackInvitationCreate()
                // The invitation-create analytics event is sent before the upsell screen opens.
                UpsellActivity.launchWithFinish(
                    this,
                    eventId,
                    route.guestCount,
                    destinationActivity,
                    UpsellType.CREATE_FLOW_UPSELL
                )
            }
            is Route.ViewEvent -> {
                ViewEventActivity.start(this, eventId)
                // finishAffinity closes this activity and the ones below it in the task, so back
                // from the event page does not come back here.
                finishAffinity()
            }
            is Route.ShowCreateSuccess -> {
                val frpIntent = FrpIntents.FrpIntentBuilder()
                    .eventId(route.eventId)
                // Only CREATE leads anywhere; for any other destination ShowCreateSuccess does
                // nothing.
                when (destinationActivity) {
                    FrpType.CREATE -> {
                        frpIntent.type(FrpType.CREATE)
                        FrpActivity.start(this, frpIntent.build())
                    }
                    else -> {}
                }
            }
            is Route.ShowSuccess -> {
                val frpIntent = FrpIntents.FrpIntentBuilder()
                    .eventId(route.eventId)

                // The guest count comes from the selection state's selectedCount and is 0 when
                // that state is null; unlike navigateToSuccess, this path does not finish the
                // activity.
                if (contactListAdapter != null) {
                    frpIntent.guestCount(
                        (inviteViewModel.selectionState().value as SelectionState?)?.selectedCount ?: 0
                    )
                }

                when (destinationActivity) {
                    FrpType.CREATE -> {
                        frpIntent.type(FrpType.CREATE)
                        FrpActivity.start(this, frpIntent.build())
                    }
                    else -> {
                        frpIntent.type(FrpType.INVITE_MORE).action("add only")
                        FrpActivity.start(this, frpIntent.build())
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Routes map to flags as follows: Free uses the defaults, Pro is (true, false, false),
     * ProFreePlus is (true, false, true), SaveLater is (false, true, false) and SaveLaterFreePlus
     * is (false, true, true). Any pro or save-later case opens PremiumSuccessActivity with
     * hasPaidAmount(isPro, isFreePlus) and the selected count. For example, SaveLaterFreePlus
     * passes hasPaidAmount(false, true). Otherwise FrpActivity opens as CREATE or as INVITE_MORE
     * "add only". Every case ends with finishAffinity.
     */
    private fun navigateToSuccess(
        isPro: Boolean = false,
        isSaveAndSendLater: Boolean = false,
        isFreePlus: Boolean = false
    ) {
        trackInvitationCreate()
        val frpIntent = FrpIntents.FrpIntentBuilder().eventId(eventId)

        // This guest count only reaches the two FrpActivity branches; the premium branch passes
        // its own count.
        if (contactListAdapter != null) {
            frpIntent.guestCount(contactsViewModel.getSelectedContacts().size)
        }
        when {
            isPro || isSaveAndSendLater -> {
                PremiumSuccessActivity.start(
                    this,
                    eventId,
                    inviteViewModel.hasPaidAmount(isPro, isFreePlus),
                    contactsViewModel.getSelectedContacts().size,
                    null
                )
            }
            destinationActivity == FrpType.CREATE -> {
                frpIntent.type(FrpType.CREATE)
                FrpActivity.start(this, frpIntent.build())
            }
            else -> {
                frpIntent.type(FrpType.INVITE_MORE).action("add only")
                FrpActivity.start(this, frpIntent.build())
            }
        }
        finishAffinity()
    }

    /**
     * In the create flow the event page is started first and this screen is then popped, so the
     * event page shows instead of the previous screen.
     */
    private fun handleCreateBack() {
        if (destinationActivity == FrpType.CREATE) {
            ViewEventActivity.start(this, eventId)
        }
        super.onBackPressed()
    }

    private fun navigateBack() {
        super.onBackPressed()
    }

    private fun requestContactsPermission() {
        // The rationale callback continues at once without an explanation. A denial that is
        // permanent while the activity is still alive opens the settings dialog; any other denial
        // still calls loadContacts. Both paths report "deny", and a grant loads contacts and
        // reports "allow".
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.READ_CONTACTS)
            .withListener(object : PermissionListener {
                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }

                override fun onPermissionDenied(deniedResponse: PermissionDeniedResponse?) {
                    if (deniedResponse?.isPermanentlyDenied == true && !isFinishing) {
                        showPermissionSettingsDialog()
                    } else {
                        inviteViewModel.loadContacts()
                    }

                    Analytics.relay().accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.ContactAccessRequest(
                            eventId,
                            "deny",
                            "InviteGuestActivity"
                        )
                    )
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    inviteViewModel.loadContacts()
                    Analytics.relay().accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.ContactAccessRequest(
                            eventId,
                            "allow",
                            "InviteGuestActivity"
                        )
                    )
                }
            }).check()
    }

    /**
     * Replaces the adapter content with the new list. For an empty list, the no-contact text shows
     * and the list, fast scroller and no-permission text hide. For a non-empty list without
     * READ_CONTACTS granted, the no-permission text shows alongside the list.
     */
    private fun updateContactsVisibility(contacts: List<EviteContact>) {
        contactListAdapter?.let {
            it.clearContacts()
            it.addContacts(contacts)
        }

        val hasContacts = contacts.isNotEmpty()
        binding.textViewNoContact.visibility = if (hasContacts) View.GONE else View.VISIBLE
        binding.indexFastScrollRecyclerView.visibility = if (hasContacts) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (hasContacts) View.VISIBLE else View.GONE
        binding.textViewNoPermission.visibility = if (hasContacts &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun createTextView(): View {
        val textView = TextView(this)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(this, R.color.evite_primary_green))
        return textView
    }

    /**
     * From 0 to 3 with the layout GONE, show is true and the header slides in with fillAfter. From
     * 3 to 0 with it VISIBLE, hide is true and the listener sets GONE at the end. From 2 to 5 with
     * it visible, neither holds and only the number switches.
     */
    private fun updateSelectedCount(newCount: Int) {
        binding.textSwitcher.setText(newCount.toString())
        hasSelectedContacts = newCount > 0
        val showSelectedHeader = if (!hasSelectedContacts) {
            false
        } else {
            binding.selectedGuestLayout.visibility == View.GONE
        }
        val hideSelectedHeader = if (newCount == 0) {
            binding.selectedGuestLayout.visibility == View.VISIBLE
        } else {
            false
        }

        if (showSelectedHeader) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom).apply {
                // fillAfter keeps the slid-in position after the animation ends.
                fillAfter = true
                setAnimationListener(animationListener)
            }
            binding.selectedGuestLayout.startAnimation(animation)

            // The divider line gets the same animation instance so it moves with the header; the
            // !! requires line_view in the layout.
            val selectedListLine = findViewById<View>(R.id.line_view)!!
            selectedListLine.animation = animation
        } else if (hideSelectedHeader) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom).apply {
                setAnimationListener(animationListener)
            }
            binding.selectedGuestLayout.startAnimation(animation)

            val selectedListLine = findViewById<View>(R.id.line_view)!!
            selectedListLine.animation = animation
        }
        selectedCount = newCount
    }

    /**
     * Logs the tap with the selected count as a string, then takes the same review path as any
     * other review request.
     */
    private fun onSaveAndSendLater() {
        analyticsRelay.accept(
            AnalyticsEvent.InvitationAnalyticsEvent.SaveAndSendLater(
                eventId,
                "tapEvent",
                "${contactsViewModel.getSelectedContacts().size}",
                "InviteGuestActivity"
            )
        )
        proceedToReview()
    }

    private fun openContactSearch() {
        analyticsRelay.accept(
            AnalyticsEvent.InvitationAnalyticsEvent.ContactSearch(
                "tapEvent", eventId, "${contactsViewModel.getSelectedContacts().size}",
                "InviteGuestActivity"
            )
        )

        // The !! requires search_view in the layout; that view is handed to the search screen.
        val searchView = findViewById<View>(R.id.search_view)
        // 102: contact search request
        ContactSearchActivity.launch(this, 102, searchView!!, eventId, isHost)
    }

    private fun openCreateContact() {
        // 103: create contact request
        CreateEditContactActivity.start(this, 103, eventId, EviteContact(), false)
    }

    private fun shareEventLink() {
        // Nothing is shared when the event name is blank or the short-link extra is absent or null.
        val shortLink = intent.getStringExtra("event_short_link")
        // Blank means empty or whitespace only, so a name of only spaces also shares nothing.
        if (eventName.isNotBlank() && shortLink != null) {
            ShareHelper.shareLink(
                this,
                eventName,
                shortLink,
                eventId
            )
        }
    }

    private fun proceedToReview() {
        // Ignored while a selection is processing, so repeated taps do not start a second
        // navigation.
        if ((inviteViewModel.selectionState().value as SelectionState?)?.isProcessing == true) {
            return
        }
        // reviewRoute picks the destination from whether the activity was started by the new
        // create flow; that extra defaults to false.
        val destination = inviteViewModel.reviewRoute(
            intent.getBooleanExtra("KEY_STARTED_FROM_NEW_CREATE_FLOW", false)
        )
        inviteViewModel.navigate(destination)
    }

    private fun trackInvitationCreate() {
        // Missing event details give an empty event type, "legacy" and premium false; the page
        // path is the premium edit path only when the details report premium.
        val isFabric = inviteViewModel.eventDetails()?.event?.isFabric == true
        val pagePath = if (inviteViewModel.eventDetails()?.isPremium() == true) {
            "/invitation/premium/edit/$eventId/guests"
        } else {
            "/free/invite-guests"
        }
        intent.getBooleanExtra("initialAddGuests", false)
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.InvitationCreate(
                eventId,
                pagePath,
                inviteViewModel.eventDetails()?.event?.eventType ?: "",
                if (isFabric) "fabric" else "legacy",
                isFabric,
                inviteViewModel.eventDetails()?.event?.isPremium ?: false,
                "InviteGuestActivity"
            )
        )
    }

    private fun sendInvites() {
        // Sending is delegated to the view model with the "legacy" argument; results arrive later
        // as routes.
        inviteViewModel.sendInvites("legacy")
    }

    private fun showContactsPermissionIcon() {
        // When no icon can be found, the image set in the layout stays.
        val icon = getPermissionIcon(Manifest.permission.READ_CONTACTS)
        icon?.let { binding.contactsPermissionIcon.setImageDrawable(it) }
    }

    private fun setupContactList() {
        // The sticky header decoration gets the same adapter as the list, and the fast scroller is
        // bound to the list and section indicator and receives its scroll events.
        val listAdapter = ContactListAdapter(activityViewModel)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@InviteGuestActivity)
            addItemDecoration(
                DividerItemDecoration(this@InviteGuestActivity, DividerItemDecoration.VERTICAL)
            )
            addItemDecoration(w1.StickyHeaderDecoration(listAdapter))
            adapter = listAdapter
        }

        binding.indexFastScrollRecyclerView.setRecyclerView(binding.recyclerView)
        binding.indexFastScrollRecyclerView.setSectionIndicator(binding.sectionIndicator)
        binding.recyclerView.addOnScrollListener(binding.indexFastScrollRecyclerView.onScrollListener)
    }

    private fun setupSelectedList() {
        binding.selectedContactsRecyclerView.apply {
            adapter = selectedGuestAdapter
            // The default item animator animates additions and removals as the selection changes.
            layoutManager = NonPredictiveLinearLayout(this@InviteGuestActivity, 0, false)
            itemAnimator = DefaultItemAnimator()
        }
    }

    private fun getPermissionIcon(permission: String): Drawable? {
        // Goes from the permission to its group and then to the group icon; an unknown permission
        // or group, or a missing drawable, prints the stack trace and returns null.
        try {
            val permissionInfo = packageManager.getPermissionInfo(permission, 0)
            val permissionGroupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group!!, 0)
            return ContextCompat.getDrawable(this, permissionGroupInfo.icon)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    private fun openSelectedContacts() {
        // The !! requires selection_horizontal_list_view in the layout; that view is handed to the
        // selected-contacts screen.
        val selectedListView = findViewById<View>(R.id.selection_horizontal_list_view)

        // 101: selected contacts request
        SelectedContactsActivity.launch(this, 101, eventId, isHost, selectedListView!!)
    }

    private fun showPermissionSettingsDialog() {
        // The dialog cannot be dismissed by cancel. Cancelling still calls loadContacts, so the
        // list area gets its state even without permission.
        AlertDialogFragment().showDialog(
            context = this,
            positiveButton = R.string.action_settings,
            negativeButton = R.string.cancel,
            message = resources.getString(R.string.add_guest_allow_access_contact_setting),
            cancelable = false
        ).subscribe(
            Consumer<AlertDialogFragment.Result> { dialogResult ->
                if (dialogResult.isPositive) {
                    // 9832: returning from the app settings screen
                    openAppSettings(9832)
                } else {
                    inviteViewModel.loadContacts()
                }
            },
            ErrorHandler
        ).addTo(disposables)
    }

    private fun showAlreadyInvitedDialog(contacts: List<EviteContact>) {
        // The dialog names the first contact, or the_contact text when the list is empty or that
        // name is null.
        val contactName = contacts.getOrNull(0)?.name ?: getString(R.string.the_contact)
        val invitedGuestPhoneList = ArrayList<String>()

        for (contact in contacts) {
            // Each contact contributes email or mobile_phone when StringUtils.isNotEmpty accepts it, else phone.
            // Null picks are skipped.
            val contactPhoneOrEmail = when {
                StringUtils.isNotEmpty(contact.email) -> contact.email
                StringUtils.isNotEmpty(contact.mobile_phone) -> contact.mobile_phone
                else -> contact.phone
            }
            contactPhoneOrEmail?.let { invitedGuestPhoneList.add(it) }
        }
        // For example, one contact with an email and one with only a phone yield the email and the
        // phone, joined by the comma_with_space string.
        val guestList = invitedGuestPhoneList.joinToString(getString(R.string.comma_with_space))

        AlertDialogFragment().showDialog(
            context = this,
            titleText = R.string.contact_already_invited,
            positiveButton = R.string.ok,
            message = getString(
                R.string.contact_already_invited_desc,
                contactName, guestList
            )
        ).subscribe(Consumer<AlertDialogFragment.Result> { }, ErrorHandler)
    }

    override fun onItemClick(holder: ViewHolder<EviteContact>, view: View) {
        // A holder without an item is ignored.
        val contact = holder.item() ?: return
        contactsViewModel.removeContact(contact)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive while finishing are dropped so no navigation starts from a closing
        // screen.
        if (isFinishing) {
            return
        }

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 101: selected contacts, 102: contact search
                101, 102 -> {
                    // An OK result for these codes must carry data because of the !!. Action 1
                    // reopens the selected list and 2 opens contact creation, each 20 ms later on
                    // a new Handler; other actions do nothing.
                    when (data!!.getIntExtra("action", -1)) {
                        1 -> Handler().postDelayed({
                            openSelectedContacts()
                        }, 20)
                        2 -> Handler().postDelayed({
                            openCreateContact()
                        }, 20)
                    }
                }
                // 103: newly created contact
                103 -> {
                    // The contact arrives as JSON in contact_obj and is parsed with Gson before
                    // being added.
                    val eviteContact = Gson().fromJson(data!!.getStringExtra("contact_obj"), EviteContact::class.java)
                    inviteViewModel.addNewContact(eviteContact)
                }
                // 1414: purchase result
                1414 -> {
                    // An error flag routes to PurchaseError and stops; otherwise the receipt,
                    // which may be null, and the pro flag go to onPurchaseCompleted.
                    val isError = data?.getBooleanExtra("ERROR", false) ?: false
                    if (isError) {
                        inviteViewModel.navigate(Route.PurchaseError)
                        return
                    } else {
                        val receiptData = data?.getStringExtra("RECEIPT_DATA")
                        val isEvitePro = data?.getBooleanExtra("EVITE_PRO", false) ?: false
                        inviteViewModel.onPurchaseCompleted(receiptData, isEvitePro)
                    }
                }
            }
        }
        // Checked for any result code, so contacts are reloaded after returning from app settings
        // whatever the outcome.
        if (requestCode == 9832) {
            inviteViewModel.loadContacts()
        }
    }

    companion object Navigator {
        /**
         * Puts every extra onCreate needs; eventShortLink may be null, in which case
         * shareEventLink shares nothing.
         */
        fun createIntent(
            context: Context?,
            eventId: String,
            isHost: Boolean,
            type: FrpType,
            eventName: String,
            eventShortLink: String?,
            initialAddGuests: Boolean
        ): Intent {
            return Intent(context, InviteGuestActivity::class.java)
                .putExtra("eventId", eventId)
                .putExtra("event_name", eventName)
                .putExtra("event_short_link", eventShortLink)
                .putExtra("destination_activity", type)
                .putExtra("currentUserTheHost", isHost)
                .putExtra("initialAddGuests", initialAddGuests)
        }

        /**
         * Builds the intent through createIntent and starts it; a null context starts nothing.
         */
        fun start(
            context: Context?,
            eventId: String,
            isHost: Boolean,
            type: FrpType,
            eventName: String,
            eventShortLink: String?,
            initialAddGuests: Boolean
        ) {
            val intent = createIntent(context, eventId, isHost, type, eventName, eventShortLink, initialAddGuests)
            context?.startActivity(intent)
        }
    }
}

/*
 * Runs the guest-picking step of creating or editing an invitation. Launch extras fix the event,
 * the mode (creating or editing, draft, host) and the success screen type. Contacts load only
 * after the READ_CONTACTS request resolves, and list taps toggle the selection in ContactsManager.
 * LiveData observers then redraw the list, the count bar and the send button. Tapping send asks
 * GuestListViewModel for a Route, and the routes observer maps each Route to a premium success,
 * first-run, subscription or review-and-send screen, or to a snackbar.
 */
package com.talrovo.android.flows.invitation.create.fabric_create

import base.BaseActivity
import dialogs.AlertDialogFragment
import a8.EviteSnackbar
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
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import logging.AppLogger
import extensions.ErrorHandler
import com.talrovo.android.repositories.openAppSettings
import c4.combineWith
import extensions.setVisible
import com.talrovo.R
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpData
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.freesuccess.other.FrpType
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.repositories.openAppSettings
import com.talrovo.android.views.invitation.activities.ContactSearchActivity
import com.talrovo.android.views.invitation.activities.CreateEditContactActivity
import com.talrovo.android.views.invitation.activities.SelectedContactsActivity
import com.talrovo.android.views.list.NonPredictiveLinearLayout
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import adapters.ContactListAdapter
import adapters.SelectedGuestAdapter
import analytics.Analytics
import f8.ItemAdapter
import f8.ViewHolder
import g5.ConfirmationDialog
import viewmodels.ContactsViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import managers.ContactsManager
import org.apache.commons.lang3.StringUtils
import w1.StickyHeaderDecoration
import x3.ActivityFabricCreateInviteGuestBinding
import y4.GuestListViewModel
import common.EventObserver

/**
 * Guest-picking step of invitation create/edit. Its selection is kept in ContactsManager and
 * routing decisions come from GuestListViewModel routes.
 */
class FabricCreateInviteGuestActivity : BaseActivity(), ItemAdapter.Listener<EviteContact> {

    /**
     * Koin builds this view model lazily from the raw "eventId" and "currentUserTheHost" extras,
     * the same keys as KEY_EVENT_ID and KEY_IS_CURRENT_USER_HOST, so it never reads the eventId
     * field set later in onCreate.
     */
    private val guestViewModel: GuestListViewModel by viewModel {
        val eventId = intent.getStringExtra("eventId")
        val currentUserTheHost = intent.getBooleanExtra("currentUserTheHost", false)
        parametersOf(eventId, currentUserTheHost)
    }
    /**
     * Built with the same two extras as guestViewModel; onCreate starts its selection and
     * setupGuestList hands it to ContactListAdapter.
     */
    private val analyticsTracker: ContactsViewModel by viewModel {
        val eventId = intent.getStringExtra("eventId")
        val currentUserTheHost = intent.getBooleanExtra("currentUserTheHost", false)
        parametersOf(eventId, currentUserTheHost)
    }
    /**
     * Holds the selected contacts: item clicks toggle them, and selectedCount() feeds the count
     * bar and send button text.
     */
    private val guestRepository: ContactsManager by inject {
        val eventId = intent.getStringExtra("eventId")
        val currentUserTheHost = intent.getBooleanExtra("currentUserTheHost", false)
        parametersOf(eventId, currentUserTheHost)
    }
    /**
     * Set from the required eventId extra in onCreate; reading it earlier, for example through
     * selectedGuestAdapter, throws because it is lateinit.
     */
    private lateinit var eventId: String
    private var isCurrentUserHost = false
    /**
     * Picks the success screen: CREATE routes to the create first-run screen, any other type to
     * the invite-more screen.
     */
    private lateinit var destinationActivity: FrpType
    /**
     * True when creating a new invitation, false when adding guests to an existing one; it
     * defaults to true when the extra is absent.
     */
    private var isCreating = true
    /**
     * Starts from the launch extra and is replaced by the loaded event's premium flag in
     * onEventDetailsChanged.
     */
    private var isPremium = true
    private var isDraft = false
    /**
     * Holds the settings-dialog subscription; onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    private lateinit var binding: ActivityFabricCreateInviteGuestBinding

    /**
     * Built on first access because it needs eventId; setupSelectedList is the first caller, after
     * onCreate has read the extra.
     */
    private val selectedGuestAdapter: SelectedGuestAdapter by lazy {
        SelectedGuestAdapter(eventId).apply {
            setListener(this@FabricCreateInviteGuestActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the content view is inflated; this works because the delegate only needs
        // the intent.
        analyticsTracker.startSelection()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fabric_create_invite_guest)
        binding.lifecycleOwner = this
        // The layout binds to the view model's state LiveData; lifecycleOwner set just above lets
        // the binding follow its updates.
        binding.viewModel = guestViewModel.state()

        // The event id extra is required; a missing value throws here.
        eventId = intent.getStringExtra(KEY_EVENT_ID)!!
        // The destination type must be in the intent; a missing or wrong-typed extra fails this
        // cast.
        destinationActivity = intent.getSerializableExtra(KEY_DESTINATION_ACTIVITY) as FrpType
        isDraft = intent.getBooleanExtra(KEY_IS_DRAFT, false)
        isCurrentUserHost = intent.getBooleanExtra(KEY_IS_CURRENT_USER_HOST, false)
        isCreating = intent.getBooleanExtra("is_creating", true)
        isPremium = intent.getBooleanExtra("is_premium", true)

        // The step indicator and back button exist only in create mode. The send button starts
        // enabled there; in edit mode it stays disabled until onPremiumStateChanged sees a
        // positive count.
        binding.inviteGuestStep.setVisible(isCreating)
        binding.backButton.setVisible(isCreating)
        if (isCreating) {
            enableSendButton()
        } else {
            disableSendButton()
        }

        guestViewModel.setInitialAddGuests(intent.getBooleanExtra("initialAddGuests", false))

        // The switcher's factory and animations are set before observeViewModel, so any count
        // update finds text views ready to switch.
        binding.guestCountSwitcher.inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom)
        binding.guestCountSwitcher.outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top)
        binding.guestCountSwitcher.setFactory {
            createEmptyTextView(this)
        }

        // The list, empty state and permission banner start hidden; updateContactList shows the
        // right one once contacts arrive.
        binding.emptyState.visibility = View.GONE
        binding.permissionBannerContainer.visibility = View.GONE
        binding.guestList.visibility = View.GONE

        // Observers are registered before the adapters exist. LiveData delivers values only once
        // the activity is started, after onCreate returns, so the adapters are in place by then.
        observeViewModel()
        loadPermissionIcon()
        setupGuestList()
        setupSelectedList()

        // Contacts load only from the permission listener's callbacks, so the request is made
        // after the observers are in place.
        requestContactsPermission()

        // The free invite-guests screen event fires only for the CREATE destination.
        if (destinationActivity == FrpType.CREATE) {
            analyticsRelay.accept(
                AnalyticsEvent.InvitationAnalyticsEvent.FreeInviteGuests(eventId, "", "/free/invite-guests")
            )
        }

        // The back button calls super.onBackPressed directly, so unlike the system back press it
        // does not send Route.Cancel.
        binding.backButton.setOnClickListener { navigateBack() }
        binding.closeButton.setOnClickListener { onExitClickAction(this) }
        binding.permissionBannerContainer.setOnClickListener { requestContactsPermission() }
        binding.permissionBanner.setOnClickListener { requestContactsPermission() }
        // The permission button, selected list, bar and header all open the selected-contacts
        // screen.
        binding.permissionButton.setOnClickListener { openSelectedContacts() }
        binding.selectedListContainer.setOnClickListener { openSelectedContacts() }
        binding.selectedBar.setOnClickListener { openSelectedContacts() }
        binding.selectedHeader.setOnClickListener { openSelectedContacts() }
        binding.createContactButton.setOnClickListener { openCreateContact() }
        binding.addButton.setOnClickListener { openCreateContact() }
        binding.sendInviteButton.setOnClickListener { sendInvitations() }
        binding.searchBar.setOnClickListener { openContactSearch() }
    }

    /**
     * Disposes pending dialog subscriptions and then clears the first-session promotion flag. Each
     * later visit therefore sees false for INVITE_GUEST_FIRST_SESSION_KEY.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()

        getSharedPreferences(SHARED_PREFERENCES, MODE_PRIVATE).edit()
            .putBoolean(INVITE_GUEST_FIRST_SESSION_KEY, false).apply()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the selected chips, since other screens may have changed the shared selection
        // while this one was paused.
        selectedGuestAdapter.notifyDataSetChanged()
        // Reloads contacts on each resume once permission is held, so a grant made in system
        // settings shows up on return.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            guestViewModel.loadContacts()
        }
        guestViewModel.setInitialAddGuests(intent.getBooleanExtra("initialAddGuests", false))
    }

    override fun onStop() {
        super.onStop()
        guestViewModel.onViewStopped()
    }

    /**
     * Returns null until setupGuestList has attached the ContactListAdapter.
     */
    private fun getGuestListAdapter(): ContactListAdapter? {
        return binding.guestList.adapter as ContactListAdapter?
    }

    private fun navigateBack() {
        super.onBackPressed()
    }

    /**
     * Factory for the guest count TextSwitcher; each view it makes centers its text in the primary
     * green colour.
     */
    private fun createEmptyTextView(activity: FabricCreateInviteGuestActivity): View {
        return TextView(activity).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(activity, R.color.evite_primary_green))
        }
    }

    private fun onExitClickAction(activity: FabricCreateInviteGuestActivity) {
        activity.showExitConfirmation()
    }

    /**
     * The horizontal selection view is passed as the shared element for the transition; the layout
     * must contain it, or the !! throws.
     */
    private fun openSelectedContacts() {
        SelectedContactsActivity.launch(
            this, REQUEST_CODE_SELECTED_CONTACTS, eventId, isCurrentUserHost,
            findViewById<View>(R.id.selection_horizontal_list_view)!!
        )
    }

    /**
     * Refreshes the premium flag and icon from the loaded event, then hands the event and the
     * current mode flags to the view model.
     */
    private fun onEventDetailsChanged(eventDetails: EventDetails) {
        isPremium = eventDetails.event.isPremium
        binding.inviteGuestPremiumIcon.setVisible(isPremium)
        guestViewModel.onEventLoaded(eventDetails, isCreating, isDraft, eventId)
    }

    /**
     * Only edit mode uses this count to gate the send button: 0 disables it, 1 or more enables it.
     * In create mode the button is always enabled.
     */
    private fun onPremiumStateChanged(integer: Int) {
        if (!isCreating) {
            if (integer > 0) {
                enableSendButton()
            } else {
                disableSendButton()
            }
        }
    }

    /**
     * The pair joins the contact list with ContactsManager.contactsLoaded(). The list is drawn
     * only when that flag is true, so a list that arrives while the flag is false leaves the
     * screen unchanged.
     */
    private fun onContactsLoaded(p: Pair<List<EviteContact>, Boolean>) {
        val contacts: List<EviteContact> = p.first
        val isPermissionGranted: Boolean = p.second
        if (isPermissionGranted) {
            updateContactList(contacts)
        }
    }

    /**
     * One selected-count change updates the button text, the count bar and the selected chips
     * together.
     */
    private fun onSelectedCountChanged(integer: Int) {
        updateSendButtonText(integer)
        updateGuestCount(integer)
        binding.selectedList.adapter?.notifyDataSetChanged()
    }

    private fun onSelectedContactsChanged(list: List<EviteContact>) {
        showAlreadyInvitedDialog(list)
    }

    /**
     * The title names the first contact, or a generic phrase when the list is empty. Each contact
     * adds its email, else its mobile phone, else its phone, and null values are skipped. For
     * example, one contact with only an email and one with only a phone give "email, phone".
     */
    private fun showAlreadyInvitedDialog(list: List<EviteContact>) {
        val contact = list.getOrNull(0)
        val name = contact?.name ?: getString(R.string.the_contact)
        val users = ArrayList<String>()
        list.forEach {
            val userName = if (StringUtils.isNotEmpty(it.email))
                it.email
            else if (StringUtils.isNotEmpty(it.mobile_phone))
                it.mobile_phone
            else
                it.phone
            userName?.let { users.add(it) }
        }
        val stringOfUsers = users.joinToString(separator = getString(R.string.comma_with_space))

        AlertDialogFragment().showDialog(
            context = this,
            titleText = R.string.contact_already_invited,
            positiveButton = R.string.ok,
            message = getString(
                R.string.contact_already_invited_desc,
                name,
                stringOfUsers
            )
        ).subscribe({ }, ErrorHandler)
    }

    /**
     * Positive opens this app's settings with REQUEST_CONTACTS_SETTINGS, and onActivityResult
     * reloads contacts on return. Cancel reloads contacts at once.
     */
    private fun showContactSettingsDialog() {
        val alertDialogFragment = AlertDialogFragment()
        alertDialogFragment.showDialog(
            context = this,
            positiveButton = R.string.action_settings,
            negativeButton = R.string.cancel,
            message = resources.getString(R.string.add_guest_allow_access_contact_setting),
        )
            .subscribe({ result ->
                if (result.isPositive) {
                    openAppSettings(REQUEST_CONTACTS_SETTINGS)
                } else {
                    guestViewModel.loadContacts()
                }
            }, ErrorHandler)
            .addTo(disposables)
    }

    /**
     * The short "send invitation" label needs the create flow, a premium limit and enough
     * remaining invitations. For example, 3 selected with 5 remaining gives the short label, while
     * 3 with 2 remaining gives "next: review and send". Null limits count as 0 remaining, so they
     * always fall through.
     */
    private fun updateSendButtonText(count: Int) {
        if (count > 0 && FabricCreateActivity.isCreateFlow()) {
            if (guestViewModel.hasPremiumLimit()) {
                val limits = GuestListViewModel.eventLimits()
                if ((limits?.invitationsRemaining ?: 0) >= count) {
                    binding.sendInviteButton.text =
                        getString(R.string.fabric_create_send_invitation)
                    return
                }
            }
        }
        binding.sendInviteButton.text = getString(R.string.fabric_create_next_review_send)
    }

    /**
     * Replaces the adapter contents outright, then toggles the views. An empty list shows only the
     * empty state. The permission banner shows only when the list is not empty and READ_CONTACTS
     * is still not granted.
     */
    private fun updateContactList(list: List<EviteContact>) {
        val adapter = getGuestListAdapter()
        adapter?.clearContacts()
        adapter?.addContacts(list)

        val showEmpty = list.isEmpty()

        binding.emptyState.visibility = if (showEmpty) View.VISIBLE else View.GONE
        binding.sectionFastScroller.visibility = if (showEmpty) View.GONE else View.VISIBLE
        binding.guestList.visibility = if (showEmpty) View.GONE else View.VISIBLE
        binding.permissionBannerContainer.visibility =
            if (!showEmpty && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) View.VISIBLE else View.GONE
    }

    private fun observeViewModel() {
        guestViewModel.eventDetailsLiveData().observe(this, this::onEventDetailsChanged)
        guestViewModel.toastMessage()
            .observe(this) { message -> Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
        guestViewModel.premiumState().observe(this, this::onPremiumStateChanged)
        // EventObserver wraps each route so it is handled as a one-time event. Every route first
        // hides the loading indicator.
        guestViewModel.routes().observe(this, EventObserver observer@{ route: GuestListViewModel.Route ->
            binding.loadingIndicator.visibility = View.GONE
            when (route) {
                is GuestListViewModel.Route.Proceed -> navigateToNextScreen()

                is GuestListViewModel.Route.ProceedOverride ->
                    navigateToNextScreen(isPremium = true, override = true)

                is GuestListViewModel.Route.ProceedWithPrompt ->
                    navigateToNextScreen(isPremium = true)

                is GuestListViewModel.Route.ProceedSend -> navigateToNextScreen(isSend = true)

                is GuestListViewModel.Route.ShowMessage -> {
                    // Nothing is shown when the route carries neither a text nor a message resource
                    val text = route.text ?: route.messageResId?.let { getString(it) } ?: return@observer
                    // The snackbar anchors to the send button and carries the route's own action.
                    EviteSnackbar.make(binding.sendInviteButton, 0, route.action).setMessage(text).show()
                }

                is GuestListViewModel.Route.SelectPackage -> {
                    AppLogger.log("[premium] starting select package activity")
                    // Package selection always opens the subscription screen in free-flow mode
                    // without the first-run screen; the route supplies the guest count.
                    FabricCreateSubscriptionActivity.launch(
                        this,
                        eventId,
                        route.count,
                        isCurrentUserHost,
                        isCreating,
                        gotoFrp = false,
                        isPureFree = false,
                        isDraft = isDraft,
                        isFreeFlow = true
                    )
                }

                is GuestListViewModel.Route.UpsellReview -> {
                    AppLogger.log("[premium] starting upsell activity")
                    // Both upsell routes log the invitation analytics. A draft flow goes to the
                    // subscription screen; otherwise review and send opens, where editing counts
                    // as adding more guests.
                    trackInviteAnalytics()
                    if (FabricCreateActivity.isDraftFlow()) {
                        FabricCreateSubscriptionActivity.launch(
                            this,
                            eventId,
                            route.count,
                            isCurrentUserHost,
                            isCreating,
                            gotoFrp = false,
                            isPureFree = false,
                            isDraft = isDraft
                        )
                    } else {
                        FabricReviewAndSendActivity.start(
                            this,
                            eventId,
                            route.count,
                            isCurrentUserHost,
                            isAddingMoreGuests = !isCreating,
                            isCreating = isCreating,
                            isDraft = isDraft
                        )
                    }
                }

                is GuestListViewModel.Route.UpsellSubscription -> {
                    AppLogger.log("[premium] starting upsell activity")
                    // Same handling as UpsellReview: analytics, then the subscription screen for
                    // drafts or review and send otherwise.
                    trackInviteAnalytics()
                    if (FabricCreateActivity.isDraftFlow()) {
                        FabricCreateSubscriptionActivity.launch(
                            this,
                            eventId,
                            route.count,
                            isCurrentUserHost,
                            isCreating,
                            gotoFrp = false,
                            isPureFree = false,
                            isDraft = isDraft
                        )
                    } else {
                        FabricReviewAndSendActivity.start(
                            this,
                            eventId,
                            route.count,
                            isCurrentUserHost,
                            isAddingMoreGuests = !isCreating,
                            isCreating = isCreating,
                            isDraft = isDraft
                        )
                    }
                }

                is GuestListViewModel.Route.FrpCreate -> {
                    // The create first-run screen opens only for the CREATE destination; for any
                    // other destination this route does nothing.
                    val builder = FrpData.Builder().setEventId(route.eventId)
                    if (destinationActivity == FrpType.CREATE) {
                        builder.setType(FrpType.CREATE)
                        FrpActivity.start(this, builder.build())
                    }
                }

                is GuestListViewModel.Route.FrpInvite -> {
                    val builder = FrpData.Builder().setEventId(route.eventId)
                    if (getGuestListAdapter() != null)
                        // The guest count comes from the view model state and falls back to 0 when
                        // no state exists yet.
                        builder.setGuestCount(guestViewModel.state().value?.count ?: 0)
                    if (destinationActivity == FrpType.CREATE) {
                        builder.setType(FrpType.CREATE)
                        FrpActivity.start(this, builder.build())
                    } else {
                        builder.setType(FrpType.INVITE_MORE).setNote("add only")
                        FrpActivity.start(this, builder.build())
                    }
                }
            }
        })
        // combineWith pairs the latest contact list with the contactsLoaded flag for
        // onContactsLoaded.
        guestViewModel.contactList().combineWith(guestRepository.contactsLoaded())
            .observe(this, this::onContactsLoaded)
        guestRepository.selectedCount().observe(this, this::onSelectedCountChanged)
        guestViewModel.selectedContacts().observe(this, this::onSelectedContactsChanged)
    }

    /**
     * Premium or send routes open the premium success screen, with the mode chosen by the view
     * model from the two flags. Otherwise the first-run screen opens, for CREATE or for
     * invite-more. The guest count is taken from the ContactsManager selection, and the builder is
     * used only on the first-run branches.
     */
    private fun navigateToNextScreen(
        isPremium: Boolean = false,
        isSend: Boolean = false,
        override: Boolean = false
    ) {
        trackInviteAnalytics()
        val builder = FrpData.Builder().setEventId(eventId)
        if (getGuestListAdapter() != null)
            builder.setGuestCount(guestRepository.getSelectedContacts().size)

        if (isPremium || isSend) {
            PremiumSuccessActivity.start(
                this, eventId, guestViewModel.getPremiumMode(isPremium, override),
                guestRepository.getSelectedContacts().size, null
            )
        } else if (destinationActivity == FrpType.CREATE) {
            builder.setType(FrpType.CREATE)
            FrpActivity.start(this, builder.build())
        } else {
            builder.setType(FrpType.INVITE_MORE).setNote("add only")
            FrpActivity.start(this, builder.build())
        }
        // Clears this task's back stack down to here, so back from the success screen does not
        // return to the flow.
        finishAffinity()
    }

    /**
     * Dexter reports the result once. A permanent denial shows the settings dialog unless the
     * activity is finishing. Any other denial still calls loadContacts. Both outcomes record allow
     * or deny analytics.
     */
    private fun requestContactsPermission() {
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.READ_CONTACTS)
            .withListener(object : PermissionListener {
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    if (response?.isPermanentlyDenied == true && !this@FabricCreateInviteGuestActivity.isFinishing) {
                        showContactSettingsDialog()
                    } else {
                        guestViewModel.loadContacts()
                    }
                    Analytics.relay().accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.ContactAccessRequest(
                            eventId,
                            "deny",
                            "FabricCreateInviteGuestActivity"
                        )
                    )
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    guestViewModel.loadContacts()
                    Analytics.relay().accept(
                        AnalyticsEvent.InvitationAnalyticsEvent.ContactAccessRequest(
                            eventId,
                            "allow",
                            "FabricCreateInviteGuestActivity"
                        )
                    )
                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // No rationale is shown; the request simply continues to the system dialog.
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    private fun openCreateContact() {
        // Opens the contact editor with an empty EviteContact; the saved contact comes back as
        // JSON under REQUEST_CODE_CREATE_CONTACT.
        CreateEditContactActivity.start(
            this, REQUEST_CODE_CREATE_CONTACT, eventId, EviteContact(), false
        )
    }

    private fun sendInvitations() {
        // Only asks the view model; where it leads arrives as a Route on the routes observer.
        guestViewModel.onSendClicked(isCreating)
    }

    /**
     * Logs the search tap with the current selection size before opening search. The search view
     * is the shared element and must be in the layout.
     */
    private fun openContactSearch() {
        analyticsRelay.accept(
            AnalyticsEvent.InvitationAnalyticsEvent.ContactSearch(
                "tapEvent",
                eventId,
                guestRepository.getSelectedContacts().size.toString(),
                "FabricCreateInviteGuestActivity"
            )
        )
        val sharedElement = findViewById<View>(R.id.search_view)!!
        ContactSearchActivity.launch(
            this,
            REQUEST_CODE_CONTACT_SEARCH,
            sharedElement,
            eventId,
            isCurrentUserHost
        )
    }

    /**
     * A tap on a contact row toggles that contact in ContactsManager; the selectedCount observer
     * then updates the UI.
     */
    override fun onItemClick(holder: ViewHolder<EviteContact>, view: View) {
        holder.item()?.let { guestRepository.toggleContact(it) }
    }

    /**
     * Tells the view model the flow was cancelled before the normal back handling finishes the
     * activity.
     */
    override fun onBackPressed() {
        guestViewModel.navigate(GuestListViewModel.Route.Cancel)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results that arrive while finishing are ignored.
        if (isFinishing()) return

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The selected-contacts and search screens can ask this screen to open another
                // editor. The 20 ms post delays that launch until this result has been handled.
                // ACTION_ADD reopens the selected list and ACTION_CREATE opens the contact editor.
                REQUEST_CODE_SELECTED_CONTACTS, REQUEST_CODE_CONTACT_SEARCH -> {
                    val action = intent!!.getIntExtra(EXTRA_ACTION, -1)
                    when (action) {
                        ACTION_ADD ->
                            Handler().postDelayed({ openSelectedContacts() }, 20)

                        ACTION_CREATE ->
                            Handler().postDelayed({ openCreateContact() }, 20)
                    }
                }

                REQUEST_CODE_CREATE_CONTACT -> {
                    // The created contact arrives as JSON under "contact_obj"; the view model adds
                    // it to the selection.
                    val gson = Gson()
                    val eviteContact: EviteContact = gson.fromJson(
                        intent!!.getStringExtra("contact_obj"),
                        EviteContact::class.java
                    )
                    guestViewModel.addContact(eviteContact)
                }

                // A payment result with ERROR true cancels the flow. Otherwise the receipt string
                // (which may be null) and the EVITE_PRO flag go to the view model.
                REQUEST_CODE_PAYMENT ->
                    if (intent != null && intent.getBooleanExtra("ERROR", false)) {
                        guestViewModel.navigate(GuestListViewModel.Route.Cancel)
                        return
                    } else {
                        val receiptData = intent?.getStringExtra("RECEIPT_DATA")
                        guestViewModel.onPurchaseResult(
                            receiptData,
                            intent?.getBooleanExtra("EVITE_PRO", false) ?: false
                        )
                    }
            }
        }
        // Checked outside the RESULT_OK block because returning from app settings does not report
        // RESULT_OK; contacts reload on any return.
        if (requestCode == REQUEST_CONTACTS_SETTINGS) {
            guestViewModel.loadContacts()
        }
    }

    private fun showExitConfirmation() {
        // Cancel is sent as soon as the dialog opens, whether or not the user goes on to confirm.
        guestViewModel.navigate(GuestListViewModel.Route.Cancel)
        ConfirmationDialog.newInstance(
            getString(R.string.fabric_add_guests_exit_title),
            getString(R.string.fabric_add_guests_exit_subtitle),
            getString(R.string.fabric_add_guests_exit_keep_editing),
            getString(R.string.fabric_add_guests_exit)
        ).apply {
            this.setOnConfirm {
                // Confirming in the create flow just finishes this screen; in other flows it
                // launches the home screen.
                when (FabricCreateActivity.isCreateFlow()) {
                    true -> {
                        finish()
                    }

                    false -> {
                        HomeActivity.launch(this@FabricCreateInviteGuestActivity)
                    }
                }
            }
            show(this@FabricCreateInviteGuestActivity.supportFragmentManager, "GuestRemovalConfirmationDialog")
        }
    }

    /**
     * Reads hasGuests when each animation starts and ends, not when it was created. If the count
     * changes mid-animation, the latest value decides whether the bar stays visible.
     */
    private val animationListener: Animation.AnimationListener =
        object : Animation.AnimationListener {

            override fun onAnimationEnd(animation: Animation) {
                if (!hasGuests) {
                    binding.selectedBar.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                if (hasGuests) {
                    binding.selectedBar.visibility = View.VISIBLE
                }
            }
        }

    /**
     * The same adapter backs the list and the sticky section headers. The fast scroller drives the
     * list and also listens to its scrolling so it stays in sync.
     */
    private fun setupGuestList() {
        val adapter = ContactListAdapter(analyticsTracker)
        binding.guestList.layoutManager = LinearLayoutManager(this)
        binding.guestList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.guestList.addItemDecoration(StickyHeaderDecoration(adapter))
        binding.guestList.adapter = adapter
        binding.sectionFastScroller.setRecyclerView(binding.guestList)
        binding.sectionFastScroller.setSectionIndicator(binding.sectionIndicator)
        binding.guestList.addOnScrollListener(binding.sectionFastScroller.onScrollListener)
    }

    /**
     * The image view keeps its layout default when no icon can be resolved.
     */
    private fun loadPermissionIcon() {
        val icon = getPermissionIcon(Manifest.permission.READ_CONTACTS)
        if (icon != null) {
            binding.permissionIcon.setImageDrawable(icon)
        }
    }

    private fun setupSelectedList() {
        val list = binding.selectedList
        list.adapter = selectedGuestAdapter
        // Horizontal chips of the selected guests, laid out with a NonPredictiveLinearLayout and
        // animated by the default item animator.
        list.layoutManager = NonPredictiveLinearLayout(this, LinearLayoutManager.HORIZONTAL, false)
        list.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Greys the button and turns off both enabled and clickable, so taps do not reach
     * sendInvitations.
     */
    private fun disableSendButton() {
        binding.sendInviteButton.background =
            ContextCompat.getDrawable(this, R.drawable.button_rounded_gray)
        binding.sendInviteButton.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.tab_text_unselected_color
            )
        )
        binding.sendInviteButton.isEnabled = false
        binding.sendInviteButton.isClickable = false
    }

    private fun enableSendButton() {
        binding.sendInviteButton.background =
            ContextCompat.getDrawable(this, R.drawable.button_rounded_black)
        binding.sendInviteButton.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        binding.sendInviteButton.isEnabled = true
        binding.sendInviteButton.isClickable = true
    }

    /**
     * Updated by updateGuestCount and read by animationListener to decide the bar's final
     * visibility.
     */
    private var hasGuests = false

    private var guestCount = 0

    /**
     * The bar slides in only when the count becomes positive while the bar is hidden. It slides
     * out only when the count reaches 0 while it is visible. For example, going from 0 to 2 slides
     * it in, 2 to 3 only changes the text, and 3 to 0 slides it out.
     */
    private fun updateGuestCount(count: Int) {
        binding.guestCountSwitcher.setText(count.toString())
        hasGuests = count > 0
        val showAnimation = hasGuests && binding.selectedBar.visibility == View.GONE
        val hideAnimation = count == 0 && binding.selectedBar.visibility == View.VISIBLE
        var animation: Animation? = null
        if (showAnimation) {
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom)
            // fillAfter keeps the slid-in bar in its end position once the animation finishes.
            animation!!.fillAfter = true
            animation!!.setAnimationListener(animationListener)
            binding.selectedBar.startAnimation(animation)
            // The divider line gets the same Animation object as the bar.
            findViewById<View>(R.id.line_view)!!.animation = animation
        } else if (hideAnimation) {
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom)
            animation!!.setAnimationListener(animationListener)
            binding.selectedBar.startAnimation(animation)
            findViewById<View>(R.id.line_view)!!.animation = animation
        }
        guestCount = count
    }

    /**
     * Resolves the icon of the permission's group through PackageManager. It returns null when the
     * permission, the group or the drawable cannot be found.
     */
    private fun getPermissionIcon(permission: String): Drawable? {
        try {
            val permissionInfo = packageManager.getPermissionInfo(permission, 0)
            val groupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group!!, 0)
            return ContextCompat.getDrawable(this, groupInfo.icon)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sends the create event only in create mode, with a path such as
     * /invitation/premium/create/<eventId>/guests. The create/edit part comes from the is_creating
     * extra, which defaults to false here but to true for the isCreating field.
     */
    private fun trackInviteAnalytics() {
        val eventDetails = guestViewModel.currentEventDetails()
        val premium = if (eventDetails != null && eventDetails.isPremium()) {
            "premium"
        } else {
            "free"
        }
        val flow: String = if (intent.getBooleanExtra(KEY_IS_CREATING, false)) {
            "create"
        } else {
            "edit"
        }
        if (isCreating) {
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.InvitationCreate(
                    eventId, "/invitation/$premium/$flow/" + eventId + "/guests",
                    guestViewModel.currentEventDetails()?.event?.eventType ?: "", "fabric", true,
                    guestViewModel.currentEventDetails()?.isPremium() ?: false, "InviteGuestActivity"
                )
            )
        }
    }

    /**
     * Request codes tell apart the results in onActivityResult; the extra keys must match what
     * onCreate and the Koin parameter blocks read.
     */
    companion object Launcher {

        private val REQUEST_CODE_SELECTED_CONTACTS = 101
        private val REQUEST_CODE_CONTACT_SEARCH = 102
        private val REQUEST_CODE_CREATE_CONTACT = 103
        private val REQUEST_CODE_PAYMENT = 1414
        private val REQUEST_CONTACTS_SETTINGS = 9832
        private val EXTRA_ACTION = "action"
        private val KEY_EVENT_ID = "eventId"
        private val KEY_DESTINATION_ACTIVITY = "destination_activity"
        private val KEY_IS_DRAFT = "is_draft"
        private val KEY_IS_CREATING = "is_creating"
        private val SHARED_PREFERENCES = "evitePreferences"
        private val INVITE_GUEST_FIRST_SESSION_KEY = "INVITE_GUEST_FIRST_SESSION_PROMOTION"
        private val ACTION_ADD = 1
        private val ACTION_CREATE = 2

        private val KEY_IS_CURRENT_USER_HOST = "currentUserTheHost"

        /**
         * Records the free-flow flag on FabricCreateActivity before building the intent. A null
         * context means nothing is started.
         */
        fun start(
            context: Context?,
            eventId: String,
            isCurrentUserHost: Boolean,
            type: FrpType,
            initialAddGuests: Boolean,
            isCreating: Boolean,
            isPremium: Boolean,
            isFreeFlow: Boolean = false,
            isDraft: Boolean = false
        ) {
            FabricCreateActivity.setFreeFlow(isFreeFlow)
            val intent = createIntent(
                context,
                eventId,
                isCurrentUserHost,
                type,
                initialAddGuests,
                isCreating,
                isPremium,
                isDraft
            )
            context?.startActivity(intent)
        }

        /**
         * Writes every extra onCreate reads. The literal keys "is_creating" and "is_draft" equal
         * KEY_IS_CREATING and KEY_IS_DRAFT, and "initialAddGuests" and "is_premium" are read back
         * under the same literals.
         */
        fun createIntent(
            context: Context?,
            eventId: String,
            isCurrentUserHost: Boolean,
            type: FrpType,
            initialAddGuests: Boolean,
            isCreating: Boolean,
            isPremium: Boolean,
            isDraft: Boolean
        ): Intent {
            return Intent(context, FabricCreateInviteGuestActivity::class.java)
                .putExtra(KEY_EVENT_ID, eventId)
                .putExtra(KEY_DESTINATION_ACTIVITY, type)
                .putExtra(KEY_IS_CURRENT_USER_HOST, isCurrentUserHost)
                .putExtra("initialAddGuests", initialAddGuests)
                .putExtra("is_creating", isCreating)
                .putExtra("is_premium", isPremium)
                .putExtra("is_draft", isDraft)
        }
    }
}

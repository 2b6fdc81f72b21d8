/*
 * Hosts the add-guests screen. onCreate reads the launch extras, loads the draft guest list off
 * the main thread, and then shows the added-guests fragment if the draft has entries or the main
 * fragment otherwise. After that, navigation is driven by the routes emitted by guestsViewModel,
 * and each route opens a checkout, review, upsell, success or completion screen. Results from
 * contact screens (request codes 103 and 104) update the guest manager and adapter and push the
 * added-guests fragment. eventId lives in the companion object, so it is shared by every instance,
 * and onCreate must set it before either lazily built view model is first read.
 */
package com.talrovo.android.guests

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.WindowCompat
import androidx.fragment.app.commit

import com.talrovo.R
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateSubscriptionActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricReviewAndSendActivity
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessActivity
import com.talrovo.android.flows.purchase.upsell.UpsellActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.contacts.EviteContact
import com.talrovo.android.models.v3.event.isPremium
import com.google.gson.Gson

import base.BaseActivity
import a8.EviteSnackbar
import logging.AppLogger
import upsell.UpsellType as UpsellSource
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.parameter.parametersOf
import analytics.Analytics
import i4.DataViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import o6.AddedFragment
import o6.MainFragment
import p6.AddedGuestsAdapter
import g5.ConfirmationDialog
import y4.UpsellWebViewHolder
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddGuestsActivity : BaseActivity() {

    private val logTag = "AddGuestsActivity"
    private lateinit var containerView: ViewGroup

    /**
     * Built on first access with the companion eventId and the "isHost" extra, which defaults to
     * true. This is a different extra from "currentUserTheHost", which defaults to false and feeds
     * currentUserIsHost.
     */
    val guestsViewModel: UpsellWebViewHolder by viewModel {
        parametersOf(
            eventId,
            this.intent?.getBooleanExtra("isHost", true)
        )
    }
    /**
     * The JVM getter is renamed so the delegated property's accessor does not clash with the
     * explicit getDataViewModel() method below.
     */
    @get:JvmName("dataViewModelDelegate")
    private val dataViewModel: DataViewModel by viewModel {
        parametersOf(
            eventId,
            this.intent?.getBooleanExtra("isHost", true)
        )
    }

    /**
     * Set from outside this class. Every use is null-safe, so contact results only reach the
     * adapter list once it has been assigned.
     */
    var contactAdapter: AddedGuestsAdapter? = null
    /**
     * Read from the "destination_activity" extra and null when it is absent. Only CREATE is
     * tested: it picks the create entry type, and any other value, null included, is treated as
     * invite-more.
     */
    private var flowType: FrpEntryType? = null

    private var progressBar: ProgressBar? = null
    /**
     * Kept so onDestroy can dispose it, which stops onDraftGuestsLoaded from running against a
     * destroyed activity.
     */
    private var draftLoadDisposable: Disposable? = null

    private var currentUserIsHost = false
    private var isDraft = false
    private var isCreating = false
    var isPremium = false
        private set

    /**
     * Records the analytics event, then opens one completion screen and ends the task. For
     * example, PremiumCheckout passes (true, false, true), so PremiumSuccessActivity gets
     * successType(true, true). Done passes all false, so FrpActivity opens with CREATE or
     * INVITE_MORE depending on flowType.
     */
    private fun goToNextFlow(isPremium: Boolean, showUpsell: Boolean, showFreeGoodUpsell: Boolean) {
        trackInvitationCreate()

        val intentBuilder = FrpIntents.FrpIntentBuilder()
            .eventId(eventId)
        // The guest count is the number of contacts currently selected in the guest manager, read
        // again for the premium screen below.
        intentBuilder.guestCount(guestsViewModel.guestManager().getSelectedContacts().size)

        if (isPremium || showUpsell) {
            PremiumSuccessActivity.start(
                this,
                eventId,
                guestsViewModel.successType(isPremium, showFreeGoodUpsell),
                guestsViewModel.guestManager().getSelectedContacts().size,
                guestsViewModel.successExtras(),
            )
        } else {
            if (flowType == FrpEntryType.CREATE) {
                intentBuilder.entryType(FrpEntryType.CREATE)
                FrpActivity.start(this, intentBuilder.build())
            } else {
                intentBuilder.entryType(FrpEntryType.INVITE_MORE).source("add only")
                FrpActivity.start(this, intentBuilder.build())
            }
        }

        // Finishes this activity and the activities below it in the task with the same affinity,
        // so back from the next screen does not return here.
        finishAffinity()
    }

    /**
     * Receives the draft-load result as a pair where the error is set only on failure. With a null
     * or empty map, as after an error, the main fragment is shown instead of the added-guests
     * list.
     */
    private fun onDraftGuestsLoaded(eventData: LinkedHashMap<String, EviteContact>?, throwable: Throwable?) {
        progressBar?.visibility = View.GONE
        if (throwable != null) {
            AppLogger.logException(throwable, "Loading draft guest list failed")
        }
        // Fragments restored after a configuration change are kept as they are.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_view) != null) return
        // A draft with at least one guest goes straight to the added-guests list. Both branches
        // pass eventId as the fragment argument and push a named back-stack entry.
        if (eventData != null && eventData.size > 0) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                val arguments = Bundle().apply {
                    putString("eventId", eventId)
                }
                add(R.id.fragment_container_view, AddedFragment::class.java, arguments)
                addToBackStack("AddGuestsAddedFragment")
            }
        } else {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                val arguments = Bundle().apply {
                    putString("eventId", eventId)
                }
                add(R.id.fragment_container_view, MainFragment::class.java, arguments)
                addToBackStack("AddGuestsMainFragment")
            }
        }
    }

    private fun trackInvitationCreate() {
        val event = guestsViewModel.eventDetails()?.event
        // Defaults to non-fabric when event details are not loaded yet. The flag picks the
        // "fabric" or "legacy" origin.
        val isFabric = event?.isFabric ?: false
        // Premium events report an edit path that includes the eventId. All others report the
        // fixed free invite path.
        val path = if (guestsViewModel.eventDetails()?.isPremium() == true) {
            "/invitation/premium/edit/${eventId}/guests"
        } else {
            "/free/invite-guests"
        }
        this.intent.getBooleanExtra("initialAddGuests", false).let { initialAddGuests ->
            Analytics.relay().accept(
                AnalyticsEvent.InvitationAnalyticsEvent.InvitationCreate(
                    eventId,
                    webUrlPath = path,
                    eventType = guestsViewModel.eventDetails()?.event?.eventType ?: "",
                    origin = if (isFabric) "fabric" else "legacy",
                    isFabric = isFabric,
                    isPremium = guestsViewModel.eventDetails()?.event?.isPremium ?: false,
                    tag = "InviteGuestActivity",
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        containerView = inflater.inflate(R.layout.activity_add_guests, null) as ViewGroup
        setContentView(containerView)

        // Must run before observeRoutes first touches guestsViewModel, because the view model
        // factory reads this companion value.
        eventId = this.intent.getStringExtra("eventId").orEmpty()
        flowType = this.intent.getSerializableExtra("destination_activity") as FrpEntryType?
        isDraft = this.intent.getBooleanExtra("is_draft", false)
        // Defaults to true when the extra is missing, unlike is_draft and is_premium, which
        // default to false.
        isCreating = this.intent.getBooleanExtra("is_creating", true)

        isPremium = this.intent.getBooleanExtra("is_premium", false)

        progressBar = containerView.findViewById(R.id.progress_bar)

        // Lets the content draw behind the system bars, so the layout has to handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)


        currentUserIsHost = this.intent.getBooleanExtra("currentUserTheHost", false)

        observeRoutes(containerView)

        // Stays visible until onDraftGuestsLoaded or a handled route hides it.
        progressBar?.visibility = View.VISIBLE

        guestsViewModel.setLoading(false)

        // Resets the loaded flag before starting a new load, so stale state from an earlier screen
        // is not trusted.
        guestsViewModel.guestManager().draftGuestList().isDraftListLoaded = false
        // The load runs on the io scheduler, and the result is delivered on the main thread
        // because the callback commits fragments and touches views.
        draftLoadDisposable = guestsViewModel.guestManager().draftGuestList().loadDraftGuestList().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(::onDraftGuestsLoaded)
    }

    private fun observeRoutes(container: View) {
        // The observer is bound to this activity's lifecycle, so routes are delivered only while
        // it is at least started. Each branch maps one route type to a screen or message.
        guestsViewModel.routes().observe(this, Observer { destination: UpsellWebViewHolder.Route ->
            if (destination is UpsellWebViewHolder.Route.Done) {
                goToNextFlow(false, false, false)
            } else if (destination is UpsellWebViewHolder.Route.PremiumCheckout) {
                goToNextFlow(true, false, true)
            } else if (destination is UpsellWebViewHolder.Route.FreeCheckout) {
                goToNextFlow(true, false, false)
            } else if (destination is UpsellWebViewHolder.Route.UpsellCheckout) {
                goToNextFlow(false, true, false)
            } else if (destination is UpsellWebViewHolder.Route.Message) {
                // Literal message text wins over the resource id. If neither is set, the early
                // return also skips hiding the progress bar at the end.
                val stringId = destination.message ?: destination.messageResId?.let(this::getString)
                if (stringId == null) {
                    return@Observer
                }
                EviteSnackbar.make(container, 0, destination.duration).setMessage(stringId).show()
            } else if (destination is UpsellWebViewHolder.Route.SelectPackage) {
                AppLogger.debug("[premium] starting select package activity")

                // isCreating is derived from flowType rather than from the "is_creating" extra
                // read in onCreate.
                FabricCreateSubscriptionActivity.launch(
                    activity = this,
                    eventId = eventId,
                    guestsOver = destination.checkoutKey,
                    isHost = currentUserIsHost,
                    isCreating = flowType == FrpEntryType.CREATE,
                    isFreeFlow = true,
                    isDraft = isDraft,
                )
            } else if (destination is UpsellWebViewHolder.Route.ReviewAndSend) {
                // A first-time add, marked by the initialAddGuests extra, is not treated as adding
                // more guests.
                val initialAddGuests = this.intent.getBooleanExtra("initialAddGuests", false)
                FabricReviewAndSendActivity.start(
                    activity = this,
                    eventId = eventId,
                    guestsOver = destination.checkoutKey,
                    isHost = currentUserIsHost,
                    isAddingMoreGuests = !initialAddGuests,
                    isDraft = isDraft
                )
            } else if (destination is UpsellWebViewHolder.Route.Upsell) {
                AppLogger.debug("[premium] starting upsell activity")
                trackInvitationCreate()
                UpsellActivity.launchWithFinish(
                    context = this,
                    eventId = eventId,
                    numberInvitationsSent = destination.checkoutKey,
                    finishType = flowType ?: FrpEntryType.CREATE,
                    UpsellSource.CREATE_FLOW_UPSELL
                )
            } else if (destination is UpsellWebViewHolder.Route.FrpSuccess) {
                val intentBuilder = FrpIntents.FrpIntentBuilder()
                    .eventId(destination.eventId)

                // For this route, a screen is opened only in the create flow. Otherwise nothing is
                // launched.
                if (flowType == FrpEntryType.CREATE) {
                    intentBuilder.entryType(FrpEntryType.CREATE)
                    FrpActivity.start(this, intentBuilder.build())
                }
            } else if (destination is UpsellWebViewHolder.Route.FrpWithCount) {
                val intentBuilder = FrpIntents.FrpIntentBuilder()
                    .eventId(destination.eventId)

                // Uses the view model's live guest count, or 0 if it has no value yet.
                intentBuilder.guestCount(guestsViewModel.guestCount().value?.count ?: 0)

                if (flowType == FrpEntryType.CREATE) {
                    intentBuilder.entryType(FrpEntryType.CREATE)
                    FrpActivity.start(this, intentBuilder.build())
                } else {
                    intentBuilder.entryType(FrpEntryType.INVITE_MORE).source("add only")
                    FrpActivity.start(this, intentBuilder.build())
                }
            }
            // Runs after every route except a message with no text, which returns before reaching
            // it.
            getProgressBarLoader()?.visibility = View.GONE
        })
    }

    fun getProgressBarLoader(): ProgressBar? {
        return progressBar
    }

    /**
     * Maps the view model's premium check to the "premium" or "free" label.
     */
    fun getPlanLabel(): String {
        return if (guestsViewModel.isPremiumEvent()) "premium" else "free"
    }

    /**
     * Shows a custom toast near the top-right corner, offset 20 pixels, saying one guest was
     * added.
     */
    private fun showAddedToast() {
        val view = layoutInflater.inflate(R.layout.add_guests_toast_layout, null)
        val toast = Toast(this)
        toast.setGravity(Gravity.TOP or Gravity.RIGHT, 20, 20)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view

        val success = "${this.getString(R.string.success)}"
        val guestCount = this.getString(R.string.guest_count_text_singular)

        // The singular count format is always filled with 1, since this toast follows a single
        // added contact.
        val line2 = String.format(guestCount, 1)

        // The non-null assertions throw if the toast layout lacks these view ids.
        val line1TextView: TextView = view.findViewById<TextView>(R.id.tvLine1)!!
        val line2TextView: TextView = view.findViewById<TextView>(R.id.tvLine2)!!
        val closeImageView: ImageView = view.findViewById<ImageView>(R.id.ivClose)!!

        line1TextView.text = success
        line2TextView.text = line2
        closeImageView.setOnClickListener { dismissToast(toast, closeImageView) }

        toast.show()
    }

    private fun dismissToast(toast: Toast, closeImageView: View) {
        toast.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that arrive while the activity is finishing are ignored.
        if (isFinishing) return

        // Results other than RESULT_OK, and request codes other than 103 and 104, change nothing.
        // For both codes, data must be non-null and must carry "contact_obj" as Gson-serialized
        // JSON.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request 103 replaces an edited contact. The prior version comes from
                // AddGuestsUpdateContactActivity.sharedContact, which must be non-null here.
                103 -> {
                    val gson = Gson()
                    val updatedContact = gson.fromJson(
                        data!!.getStringExtra("contact_obj"),
                        EviteContact::class.java
                    )

                    guestsViewModel.guestManager().removeContact(AddGuestsUpdateContactActivity.sharedContact!!)
                    // Remove then add puts the updated contact at the end of the adapter list,
                    // replacing whichever entry the list treats as equal.
                    contactAdapter?.contacts()?.remove(updatedContact)
                    contactAdapter?.contacts()?.add(updatedContact)
                    guestsViewModel.guestManager().selectContact(updatedContact)
                    // Notifies listeners only after the selection change, so they see the updated
                    // contact.
                    guestsViewModel.guestManager().notifyGuestsChanged()

                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        val arguments = Bundle().apply {
                            putString("eventId", eventId)
                        }
                        add(R.id.fragment_container_view, AddedFragment::class.java, arguments)
                        addToBackStack("AddGuestsAddedFragment")
                    }
                }

                // Request 104 adds a new contact, selects it, shows the added-guests list and then
                // the toast.
                104 -> {
                    val gson = Gson()
                    val updatedContact = gson.fromJson(
                        data!!.getStringExtra("contact_obj"),
                        EviteContact::class.java
                    )
                    contactAdapter?.contacts()?.add(updatedContact)
                    guestsViewModel.guestManager().selectContact(updatedContact)
                    guestsViewModel.guestManager().notifyGuestsChanged()

                    supportFragmentManager.commit {
                        setReorderingAllowed(true)
                        val arguments = Bundle().apply {
                            putString("eventId", eventId)
                        }
                        add(R.id.fragment_container_view, AddedFragment::class.java, arguments)
                        addToBackStack("AddGuestsAddedFragment")
                    }
                    showAddedToast()
                }
            }
        }
    }

    /**
     * Back finishes the whole activity instead of popping the fragment entries pushed onto the
     * back stack here.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Dispose happens before super so the pending draft load cannot call back during teardown.
        draftLoadDisposable?.dispose()
        super.onDestroy()
    }

    fun showLeaveConfirmation() {
        // The confirm action clears the creation-in-progress flag and opens the home screen.
        // Choosing the other option only closes the dialog.
        val paymentFailedDialog = ConfirmationDialog.newInstance(
            getString(R.string.fabric_add_guests_exit_title), getString(R.string.fabric_add_guests_exit_subtitle),
            getString(R.string.fabric_add_guests_exit_keep_editing), getString(R.string.fabric_add_guests_exit)
        ).apply { setOnConfirm {
            FabricCreateActivity.setCreationInProgress(false)
            HomeActivity.launch(this@AddGuestsActivity)
        } }

        paymentFailedDialog.show(supportFragmentManager, logTag)
    }

    fun getDataViewModel(): DataViewModel {
        return dataViewModel
    }

    companion object {
        /**
         * One value shared by every instance and readable from outside, but set only in onCreate,
         * so the last created activity's event wins.
         */
        var eventId: String = ""
            private set

        enum class UpsellType {
            PRO_LIMIT_WARNING,
            PRO_UPGRADE_OFFER,
            NONE
        }
    }
}

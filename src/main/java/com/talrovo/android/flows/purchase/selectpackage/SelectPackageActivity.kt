/*
 * Drives the screen where a user picks a paid package for one event, or skips it and saves the
 * event to send later. onCreate reads the event id, the guests-over count and the minimum package
 * from the launching intent. It then has SelectPackageViewModel load packages and offers, and
 * reacts to that view model's navigation events by showing progress, toasts or error dialogs, or
 * by finishing. The purchase, error and save-later exits all set RESULT_OK and tell the caller
 * which case happened only through intent extras. Dialog subscriptions live in one
 * CompositeDisposable that onStop clears, and the companion holds Leanplum-backed offer texts with
 * offline defaults.
 */
package com.talrovo.android.flows.purchase.selectpackage

import analytics.Analytics
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.android.billingclient.api.BillingClient
import com.talrovo.R
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.repositories.purchase.CachedPurchase
import com.talrovo.android.views.WebPageActivity
import com.leanplum.Leanplum
import com.leanplum.annotations.Variable
import x3.ActivitySelectPackageBinding as SelectPackageBinding
import dialogs.AlertDialogFragment
import extensions.showToast
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import logging.AppLogger
import common.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import preview.PackagePreviewDialog
import purchase.PurchaseNavEvent as NavEvent
import purchase.SelectPackageViewModel
import y4.UpsellWebViewHolder

class SelectPackageActivity : BaseActivity() {

    private lateinit var binding: SelectPackageBinding
    /**
     * Stays empty until onCreate copies it from the intent, so nothing may read it before that
     * point.
     */
    private var eventId: String = ""
    /**
     * Falls back to 0 when the GUESTS_OVER extra is absent, and is only forwarded to loadOffers.
     */
    private var guestsOver: Int = 0
    /**
     * Falls back to 0 when MIN_PACKAGE is absent, and is forwarded to loadOffers as
     * currentGuestsTotalOrMinNeeded.
     */
    private var minPackage: Int = 0

    /**
     * Set only by the ShowProgress event; every dismiss uses a safe call, so finishing or erroring
     * before progress was ever shown does nothing to it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Koin creates it lazily on first access, passing the EVENT_ID extra as its parameter, so the
     * intent is already available by then.
     */
    private val purchaseViewModel: SelectPackageViewModel by viewModel { parametersOf(intent.getStringExtra("EVENT_ID"))
    }
    private val compositeDisposable = CompositeDisposable()

    /**
     * Built from the event id and the isHost extra (false when absent); this screen uses it only
     * to read cached event details in saveAndSendLater.
     */
    private val eventViewModel: UpsellWebViewHolder by viewModel { parametersOf(intent.getStringExtra("EVENT_ID"), intent.getBooleanExtra(
        "isHost", false)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a launch without EVENT_ID crash here, before any view is built; the id must
        // be set before initViews and loadPackages use it.
        eventId = intent.getStringExtra("EVENT_ID")!!
        guestsOver = intent.getIntExtra("GUESTS_OVER", 0)
        minPackage = intent.getIntExtra("MIN_PACKAGE", 0)
        initViews()
        // The navigation observer is registered before loadPackages is called.
        observeNavEvents()
        purchaseViewModel.loadPackages(eventId)

        analyticsEvents().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.UserSelectPackageScreen(eventId, "SelectPackageActivity"))

        // Track SelectPackageActivity on Leanplum
        Leanplum.track("androidSelectPackageScreen")
    }

    /**
     * clear() rather than dispose() leaves the container usable after a restart, but any dialog
     * still open loses its callback, so a later tap will not finish the screen.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
    }

    private fun initViews() {
        // The lifecycle owner lets LiveData-backed binding expressions in the layout update with
        // this activity's lifecycle.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_package)
        binding.setLifecycleOwner(this)
        // Retry reloads the packages for the same event id, and help opens the terms of service
        // page.
        purchaseViewModel.setOnRetry { purchaseViewModel.loadPackages(eventId) }
        purchaseViewModel.setOnHelp {
            WebPageActivity.openTermsOfService(this)
        }
        binding.also { b ->
            b.title = purchaseViewModel.title()
            b.subtitle = purchaseViewModel.subtitle()
            b.packageList.also {
                it.layoutManager = LinearLayoutManager(this)
                it.adapter = null
            }
            // Forces a server reload sized by the intent's guest numbers; the empty completion
            // lambda means any outcome reaches this screen only through nav events.
            purchaseViewModel.loadOffers(reloadFromServer = true,
                guestsOver = guestsOver,
                currentGuestsTotalOrMinNeeded = minPackage) {

                }
            // Finishes without setResult, so the caller gets Android's default RESULT_CANCELED and
            // no extras.
            b.backButton.setOnClickListener { finish() }
            b.previewButton.setOnClickListener {
                PackagePreviewDialog.show(supportFragmentManager, eventId)
                Analytics.relay().accept(
                    AnalyticsEvent.InvitationAnalyticsEvent.PurchasePackagePreview("tapEvent", eventId, "SelectPackageActivity"))
            }
            // Logs the draft-confirmation load, then takes the same save-later exit as skipping a
            // package.
            b.draftConfirmButton.setOnClickListener {
                Analytics.relay().accept(
                    AnalyticsEvent.InvitationAnalyticsEvent.EventDraftConfirmationLoad(eventId, "SelectPackageActivity", "/event/draft-confirmation"))
                saveAndSendLater()
            }
        }
    }

    private fun observeNavEvents() {
        // Each one-shot event is routed to a toast, a progress dialog, an error dialog or one of
        // the finish methods.
        purchaseViewModel.navEvents().observe(this, EventObserver { event ->
            when (event) {
                // Only a toast; the progress dialog, if shown, is left up.
                NavEvent.InvalidPromoCode -> showToast("Invalid Promo Code")
                NavEvent.ShowProgress -> progressDialog = ProgressDialog.show(this, "",
                    getString(R.string.premium_hang_tight))
                is NavEvent.PurchaseComplete -> {
                    finishWithPurchase(event.purchase)
                }
                is NavEvent.ErrorBeforePurchase -> {
                    // Logs with the exception when one is attached, otherwise just the message, so
                    // no error goes unlogged.
                    if (event.throwable != null) {
                        AppLogger.logException(event.throwable, event.message)
                    } else {
                        AppLogger.logMessage(event.message)
                    }
                    progressDialog?.dismiss()
                    // Both callbacks are empty, so the user stays on this screen and can try
                    // again.
                    compositeDisposable += AlertDialogFragment()
                        .showDialog(
                            this,
                            R.string.premium_error_before_purchase,
                            R.string.ok,
                            -1,
                            resources.getString(R.string.premium_error_before_purchase_description)
                        )
                        .subscribe({ /* Do Nothing */ }, { /* Do Nothing */ })
                }
                is NavEvent.ErrorAfterPurchase -> {
                    // Logged the same way as the error before purchase, but this dialog's outcome
                    // ends the screen.
                    if (event.throwable != null) {
                        AppLogger.logException(event.throwable, event.message)
                    } else {
                        AppLogger.logMessage(event.message)
                    }
                    progressDialog?.dismiss()
                    compositeDisposable += AlertDialogFragment()
                        .showDialog(
                            this,
                            R.string.premium_error_after_purchase,
                            R.string.ok,
                            -1,
                            resources.getString(R.string.premium_error_after_purchase_description)
                        )
                        .subscribe({ finishWithError() }, { /* Do Nothing */ })
                }
                is NavEvent.PromoCodeError -> {
                    // Unlike the other two error cases, nothing is logged; acknowledging the
                    // dialog ends the screen with ERROR=true.
                    progressDialog?.dismiss()
                    compositeDisposable += AlertDialogFragment()
                        .showDialog(
                            this,
                            R.string.premium_error_applying_promo_code,
                            R.string.ok,
                            -1,
                            resources.getString(R.string.premium_error_applying_promo_code_description)
                        )
                        .subscribe({ finishWithError() }, { /* Do Nothing */ })
                }
                is NavEvent.LoadOffersError -> {
                    // The positive button uses the premium_save label, and its result takes the
                    // save-and-send-later exit; no progress dialog is dismissed here.
                    AlertDialogFragment()
                        .showDialog(
                            this,
                            R.string.error_load_offers,
                            R.string.premium_save,
                            -1,
                            resources.getString(R.string.error_load_offers_desc)
                        )
                        .subscribeBy(onNext = {
                            saveAndSendLater()
                        })
                        .addTo(compositeDisposable)
                }
            }
        })
    }

    companion object {
        // Offer texts, registered as Leanplum variables
        @Variable(name = "androidPremiumPurchase.debug")
        @JvmField
        var androidPremiumPurchaseDebug = false

        @Variable(name = "androidPremiumPurchase.headerSingular")
        @JvmField
        var androidPremiumPurchaseHeaderSingular = ""

        @Variable(name = "androidPremiumPurchase.headerPlural")
        @JvmField
        var androidPremiumPurchaseHeaderPlural = ""

        @Variable(name = "androidPremiumPurchase.purchaseHeader")
        @JvmField
        var androidPremiumPurchasePurchaseHeader = ""

        @Variable(name = "androidPremiumPurchase.productName")
        @JvmField
        var androidPremiumPurchaseProductName = ""

        @Variable(name = "androidPremiumPurchase.productSubtext")
        @JvmField
        var androidPremiumPurchaseOfferIdSubtext = ""

        @Variable(name = "androidPremiumPurchase.expandAll")
        @JvmField
        var androidPremiumPurchaseExpandAll = ""

        @Variable(name = "androidPremiumPurchase.subscriptionHeader")
        @JvmField
        var androidPremiumPurchaseSubscriptionHeader = ""

        @Variable(name = "androidPremiumPurchase.subscriptionBullets")
        @JvmField
        var androidPremiumPurchaseSubscriptionBullets = ""

        @Variable(name = "androidPremiumPurchase.subscriptionTerm")
        @JvmField
        var androidPremiumPurchaseSubscriptionTerm = ""

        @Variable(name = "androidPremiumPurchase.badges")
        @JvmField
        var androidPremiumPurchaseBadges = ""

        @Variable(name = "androidPremiumPurchase.subscriptionGroups")
        @JvmField
        var androidPremiumPurchaseSubscriptionGroups = ""

        @Variable(name = "androidPremiumPurchase.debugExtraProductName")
        @JvmField
        var androidPremiumPurchaseDebugExtraProductName = ""

        @Variable(name = "androidPremiumPurchase.debugExtraProductSubtext")
        @JvmField
        var androidPremiumPurchaseDebugExtraProductSubtext = ""

        @Variable(name = "androidPremiumPurchase.debugExtraSubscriptionTerm")
        @JvmField
        var androidPremiumPurchaseDebugExtraSubscriptionTerm = ""

        @Variable(name = "androidPremiumPurchase.debugExtraSubscriptionGroups")
        @JvmField
        var androidPremiumPurchaseDebugExtraSubscriptionGroups = ""

        @Variable(name = "androidPremiumPurchase.debugExtraSubscriptionOffers")
        @JvmField
        var androidPremiumPurchaseDebugExtraSubscriptionOffers = ""

        @Variable(name = "androidPremiumPurchase.debugExtraSendPackageOffers")
        @JvmField
        var androidPremiumPurchaseDebugExtraSendPackageOffers = ""

        // Fills the Leanplum variables with default texts from the resources
        fun setDefaultOffersOffline(context: Context) {
            // Each map-valued text is a string of the form { map : { "productId" : "label", ...
            // }}, built by concatenation with localized resources inserted as they are; for
            // example, the 15-guest consumable maps to the premium_small text.
            androidPremiumPurchaseHeaderSingular = context.getString(R.string.premium_guests_singular)
            androidPremiumPurchaseHeaderPlural = context.getString(R.string.premium_guests_plural)
            // The purchase header is emptied rather than filled from a resource.
            androidPremiumPurchasePurchaseHeader = ""
            androidPremiumPurchaseProductName = "{ map : { " +
                    "\"com.talrovo.consumable.15.guests\" : \"" + context.getString(R.string.premium_small) + "\"," +
                    "\"com.talrovo.consumable.50.guests\" : \"" + context.getString(R.string.premium_medium) + "\"," +
                    "\"com.talrovo.consumable.750.guests\" : \"" + context.getString(R.string.premium_large) + "\"," +
                    "\"com.talrovo.subscription.evitepro\" : \"" + context.getString(R.string.premium_evite_pro) + "\"" +
                    "}}"
            // All three consumables get the same one-time subtext, while the subscription product
            // gets the annual text.
            androidPremiumPurchaseOfferIdSubtext = "{ map : { " +
                    "\"com.talrovo.consumable.15.guests\" : \"" + context.getString(R.string.premium_one_time) + "\"," +
                    "\"com.talrovo.consumable.50.guests\" : \"" + context.getString(R.string.premium_one_time) + "\"," +
                    "\"com.talrovo.consumable.750.guests\" : \"" + context.getString(R.string.premium_one_time) + "\"," +
                    "\"com.talrovo.subscription.evitepro\" : \"" + context.getString(R.string.premium_evite_pro_annual) + "\"" +
                    "}}"
            androidPremiumPurchaseExpandAll = context.getString(R.string.premium_see_all_packages)
            androidPremiumPurchaseSubscriptionHeader = context.getString(R.string.premium_planning_multiple)
            // The two promo lines are joined by a newline inside one map value, so they stay a
            // single bullets string for the subscription.
            androidPremiumPurchaseSubscriptionBullets = "{ map : {" +
                    "\"com.talrovo.subscription.evitepro\" : \"" +
                    context.getString(R.string.premium_evite_pro_promo1) + "\n" +
                    context.getString(R.string.premium_evite_pro_promo2) + "\"" +
                    "}}"
            androidPremiumPurchaseSubscriptionTerm = "{ map : { " +
                    "\"com.talrovo.subscription.evitepro\" : \"" + context.getString(R.string.year) + "\"" +
                    "}}"
            // Only the subscription product receives a badge (premium_best_value).
            androidPremiumPurchaseBadges = "{ map : { " +
                    "\"com.talrovo.subscription.evitepro\" : \"" + context.getString(R.string.premium_best_value) + "\"" +
                    "}}"
            // Subscription groups and every debug-extra text are reset to an empty map literal
            // rather than an empty string.
            androidPremiumPurchaseSubscriptionGroups = "{ map : { }}"
            androidPremiumPurchaseDebugExtraProductName = "{ map : { }}"
            androidPremiumPurchaseDebugExtraProductSubtext = "{ map : { }}"
            androidPremiumPurchaseDebugExtraSubscriptionTerm = "{ map : { }}"
            androidPremiumPurchaseDebugExtraSubscriptionGroups = "{ map : { }}"
            androidPremiumPurchaseDebugExtraSubscriptionOffers = "{ map : { }}"
            androidPremiumPurchaseDebugExtraSendPackageOffers = "{ map : { }}"
            // Offline defaults always switch the debug flag off.
            androidPremiumPurchaseDebug = false
        }
    }

    /**
     * EVENT_ID is always set, but the user id, receipt, token, offer id and EVITE_PRO are added
     * only when the billing response code is OK. In every other case the caller still gets
     * RESULT_OK, with only the event id.
     */
    private fun finishWithPurchase(purchase: CachedPurchase) {
        val intent = Intent()
        intent.putExtra("EVENT_ID", eventId)
        if (purchase.googlePlayBillingResponse == BillingClient.BillingResponseCode.OK) {
            intent.putExtra("USER_ID", purchase.userId)
            intent.putExtra("RECEIPT_DATA", purchase.receiptData)
            intent.putExtra("PURCHASE_TOKEN", purchase.purchaseToken)
            intent.putExtra("OFFER_ID", purchase.offerId)
            intent.putExtra("EVITE_PRO", purchaseViewModel.isEvitePro())
        }
        setResult(Activity.RESULT_OK, intent)
        progressDialog?.dismiss()
        finish()
    }

    /**
     * Uses RESULT_OK too, so the caller can tell an error apart only by ERROR=true.
     */
    private fun finishWithError() {
        val intent = Intent()
        intent.putExtra("EVENT_ID", eventId)
        intent.putExtra("ERROR", true)
        setResult(Activity.RESULT_OK, intent)
        progressDialog?.dismiss()
        finish()
    }

    /**
     * Sends the skip event and an invitation-create event before returning
     * SAVE_AND_SEND_LATER=true to the caller.
     */
    private fun saveAndSendLater() {
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.PurchasePackageSkip("tapEvent", eventId, "SelectPackageActivity"))
        // Cached details are fetched anew for each field, so each part reads whatever the view
        // model returns at that moment.
        val isFabric = eventViewModel.cacheEventDetailsResponse()?.event?.isFabric == true
        val eventDetails = eventViewModel.cacheEventDetailsResponse()
        // With no cached details, the route is /free/invite-guests, the event type is "", the
        // flavour is "legacy", and isFabric and isPremium are both false.
        val eventInviteRoute = if (eventDetails != null && eventDetails.isPremium())
            "/invitation/premium/edit/$eventId/guests" else "/free/invite-guests"
        val isCreating = intent.getBooleanExtra("IS_CREATING", false)
        Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.InvitationCreate(eventId,
                eventInviteRoute,
                eventViewModel.cacheEventDetailsResponse()?.event?.eventType ?: "",
                if (isFabric) "fabric" else "legacy",
                isFabric,
                eventViewModel.cacheEventDetailsResponse()?.event?.isPremium ?: false,
                "InviteGuestActivity"))

        // This local intent is the result sent back to the caller; the IS_CREATING read above it
        // still refers to the launching intent.
        val intent = Intent()
        intent.putExtra("EVENT_ID", eventId)
        intent.putExtra("SAVE_AND_SEND_LATER", true)
        setResult(Activity.RESULT_OK, intent)
        progressDialog?.dismiss()
        finish()
    }


}

/*
 * Shows the upsell screen: a list of purchase offers supplied by UpsellViewModel, plus skip, back
 * and promo-code actions. Intent extras written by launch or launchWithFinish are read lazily and
 * passed to the view model. The view model then emits product lists and UI states. Each state
 * shows a progress dialog, opens a success screen, shows an error dialog or leaves the screen.
 * Skip, back and the post-purchase error dialog all go through handleBackNavigation, which picks
 * the next screen from the upsell type and the back-navigation extra. The companion also fills
 * remotely bound text fields with resource-based defaults through loadUpsellStrings.
 */
package com.talrovo.android.flows.purchase.upsell

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.freesuccess.other.FrpType
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessActivity
import com.talrovo.android.flows.prosuccess.ProSuccessActivity
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.views.WebPageActivity
import com.leanplum.annotations.Variable
import x3.ActivityUpsellBinding
import dialogs.AlertDialogFragment
import logging.AppLogger
import observers.StateObserver
import purchase.SendType
import upsell.BackNavigationPage
import upsell.ProductsAdapter
import upsell.UpsellState
import upsell.UpsellType
import upsell.UpsellViewModel
import util.LiveDataObserver
import extensions.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class UpsellActivity : BaseActivity() {

    /**
     * Holds the subscriptions of the alert dialogs opened on this screen; all of them are disposed
     * together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Stays null until the first Loading state arrives, so each handler dismisses it through a
     * safe call.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Created lazily on first access, which is the first statement after super.onCreate, so the
     * eventId and upsellType extras are read from the launching intent before the view model is
     * built.
     */
    private val viewModel: UpsellViewModel by viewModel {
        parametersOf(eventId, upsellType)
    }

    /**
     * Falls back to an empty id when the extra is missing; launch also defaults it to empty.
     */
    private val eventId by lazy {
        intent.getStringExtra(EVENT_ID_KEY) ?: ""
    }

    /**
     * Only launchWithFinish stores this extra, and only openFrpSuccess reads it, on the
     * CREATE_FLOW_UPSELL path.
     */
    private val finishType by lazy {
        intent.getSerializableExtra(FINISH_TYPE_EKEY) as FrpType
    }

    private val upsellType by lazy {
        intent.getSerializableExtra(UPSELL_TYPE_KEY) as UpsellType
    }

    /**
     * Only launch stores this extra; it is read only in the branch of handleBackNavigation taken
     * when the type is not CREATE_FLOW_UPSELL.
     */
    private val backNavigation by lazy {
        intent.getSerializableExtra(KEY_BACK_NAVIGATION) as BackNavigationPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model gets a callback rather than a context, so it opens the terms-of-service
        // page through this activity.
        viewModel.setWebPageOpener { WebPageActivity.openTermsOfService(this) }

        // Defaults to 0 when absent; launch always stores 0, and launchWithFinish stores the
        // caller's count.
        viewModel.setNumberInvitationsSent(intent.getIntExtra(NUMBER_INVITATION_KEY, 0))

        val binding = DataBindingUtil.setContentView<ActivityUpsellBinding>(this, R.layout.activity_upsell)

        // The first argument runs the promo-code dialog when the adapter asks for it; the second
        // forwards a tapped offer's id to selectOffer together with this activity.
        val productAdapter = ProductsAdapter(::promoCode) { offerId -> viewModel.selectOffer(this, offerId) }

        binding.offersList.apply {
            this.layoutManager = LinearLayoutManager(this@UpsellActivity)
            adapter = productAdapter
        }

        // Skip and back send the same analytics event, differing only in the action string, and
        // then share handleBackNavigation.
        binding.skipButton.setOnClickListener {
            analyticsEvents().accept(AnalyticsEvent.InvitationAnalyticsEvent.UpsellSkipOrBack(eventId, "tapEvent", "skip", "UpsellActivity"))

            handleBackNavigation()
        }

        viewModel.productStates.observe(this, LiveDataObserver {
            productAdapter.setProducts(it.products)
        })

        // The success and error branches each dismiss the progress dialog before opening the next
        // screen or dialog.
        viewModel.uiStates.observe(this, StateObserver { state ->
            when (state) {
                is UpsellState.Loading -> {
                    // Shown with an empty title and a waiting message; the reference is kept so
                    // that a later state can dismiss it.
                    progressDialog = ProgressDialog.show(this, "", getString(R.string.premium_hang_tight))
                }
                is UpsellState.ProSuccess -> openProSuccess(state)
                is UpsellState.ProSent -> openPremiumSuccess(SendType.PRO_SENT, state.eventId)
                is UpsellState.PremiumSent -> openPremiumSuccess(SendType.PREMIUM_SENT)
                is UpsellState.StandalonePremiumSent -> openPremiumSuccess(SendType.STANDALONE_PREMIUM_SENT)
                is UpsellState.PostPurchaseError -> showPostPurchaseError()
                is UpsellState.PremiumError -> showPremiumErrorDialog()
                is UpsellState.NavigateBack -> handleBackNavigation()

            }
        })
    }

    /**
     * CREATE_FLOW_UPSELL always continues to the free success flow. For other types,
     * INVITATION_GUESTS and INVITATION_DETAILS just finish, returning to the screen below. Any
     * other page starts HomeActivity on a tab. Example: with another page and action_account
     * selected, Home opens on the account tab.
     */
    private fun handleBackNavigation() {
        if (upsellType == UpsellType.CREATE_FLOW_UPSELL) {
            openFrpSuccess()
        } else {
            when (backNavigation) {
                BackNavigationPage.INVITATION_GUESTS,
                BackNavigationPage.INVITATION_DETAILS -> finish()
                else -> {
                    // A return to the account tab is one-shot. Home's selected tab is moved off it
                    // before Home starts, so every later back navigation lands on the events tab.
                    if (HomeActivity.getSelectedMenuId() == R.id.action_account) {
                        HomeActivity.setSelectedMenuId(R.id.action_my_events)
                        startActivity(Intent(this, HomeActivity::class.java).apply {
                            putExtra("TAB_KEY", R.id.action_account)
                        })
                    } else {
                        startActivity(Intent(this, HomeActivity::class.java).apply {
                            putExtra("TAB_KEY", R.id.action_my_events)
                        })
                    }
                }
            }
        }
    }

    /**
     * Replaces the default back behaviour entirely, since super is not called; the activity
     * finishes only on the branches that call finish.
     */
    override fun onBackPressed() {
        analyticsEvents().accept(AnalyticsEvent.InvitationAnalyticsEvent.UpsellSkipOrBack(eventId, "tapEvent", "back", "UpsellActivity"))

        handleBackNavigation()
    }

    /**
     * Disposing after super releases any dialog subscription still pending, so its callback does
     * not run for a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
    }

    /**
     * The expiration date arrives with the state and is passed straight to the pro success screen.
     */
    private fun openProSuccess(state: UpsellState.ProSuccess) {
        progressDialog?.dismiss()

        ProSuccessActivity.start(this, state.expirationDate)
    }

    /**
     * ProSent supplies its own event id from the state; the other sent states pass null and fall
     * back to the id from the intent. The invitation count is read again from the intent with the
     * same default of 0.
     */
    private fun openPremiumSuccess(sendType: SendType, eventId: String? = null) {
        progressDialog?.dismiss()

        PremiumSuccessActivity.start(this, eventId ?: this.eventId, sendType, intent.getIntExtra(NUMBER_INVITATION_KEY, 0), null)
    }

    private fun showPostPurchaseError() {
        progressDialog?.dismiss()

        // When the dialog emits, the user moves on exactly as skip or back would send them; stream
        // errors go to ErrorHandler.
        val disposable = AlertDialogFragment()
                .showDialog(
                        this,
                        R.string.premium_error_after_purchase,
                        R.string.ok,
                        -1,
                        message = resources.getString(R.string.premium_error_after_purchase_description)
                )
                .subscribe({
                    // redirect back to proper screen
                    handleBackNavigation()
                }, ErrorHandler)
        disposables += disposable
    }

    private fun showPremiumErrorDialog() {
        progressDialog?.dismiss()

        // Unlike the post-purchase error, dismissing this dialog does nothing more, so the user
        // stays on the offer list.
        val disposable = AlertDialogFragment()
                .showDialog(
                        this,
                        R.string.premium_error_before_purchase,
                        R.string.ok,
                        -1,
                        message = resources.getString(R.string.premium_error_before_purchase_description)
                )
                .subscribe({}, ErrorHandler)
        disposables += disposable
    }

    /**
     * Passes the finish type, the view model's source and the event id to the free success flow.
     * It then finishes so this screen is not left beneath it.
     */
    private fun openFrpSuccess() {
        FrpActivity.start(
                this,
                FrpIntents.Builder()
                        .finishType(finishType)
                        .source(viewModel.source)
                        .eventId(eventId)
                        .build()
        )
        finish()
    }

    /**
     * Opens an input dialog with apply and cancel buttons. Only a positive result forwards the
     * entered code to the view model and then logs it; any other result is ignored.
     */
    private fun promoCode() {
        disposables += AlertDialogFragment().showDialog(
                this,
                R.string.premium_promo_code_enter,
                R.string.global_apply,
                R.string.global_cancel,
                getString(R.string.premium_promo_desc),
                getString(R.string.premium_promo_code_hint))
                .subscribe({
                    if (it.isPositive) {
                        viewModel.applyPromoCode(it.code)
                        AppLogger.log("[promo code] user entered code ${it.code}")
                    }
                }, ErrorHandler)
    }

    companion object {

        @JvmField
        @Variable(name = "androidUpsell.debugExtraProductSubtext")
        var androidUpsellDebugExtraProductSubtext = ""
        @JvmField
        @Variable(name = "androidUpsell.debugExtraProductName")
        var androidUpsellDebugExtraProductName = ""
        @JvmField
        @Variable(name = "androidUpsell.debug")
        var androidUpsellDebug = false
        @JvmField
        @Variable(name = "androidUpsell.headerSingular")
        var androidUpsellHeaderSingular = ""
        @JvmField
        @Variable(name = "androidUpsell.headerPlural")
        var androidUpsellHeaderPlural = ""
        @JvmField
        @Variable(name = "androidUpsell.purchaseHeader")
        var androidUpsellPurchaseHeader = ""
        @JvmField
        @Variable(name = "androidUpsell.productName")
        var androidUpsellProductName = ""
        /**
         * The field name differs from its variable name; code that uses the field must call it
         * androidUpsellOfferIdSubtext.
         */
        @JvmField
        @Variable(name = "androidUpsell.productSubtext")
        var androidUpsellOfferIdSubtext = ""
        @JvmField
        @Variable(name = "androidUpsell.showPremiumValueProps")
        var showPremiumValueProps = false
        @JvmField
        @Variable(name = "androidUpsell.expandAll")
        var androidUpsellExpandAll = ""
        @JvmField
        @Variable(name = "androidUpsell.badges")
        var androidUpsellBadges = ""
        @JvmField
        @Variable(name = "androidUpsell.subscriptionHeader")
        var androidUpsellSubscriptionHeader = ""
        @JvmField
        @Variable(name = "androidUpsell.subscriptionGroups")
        var androidUpsellSubscriptionGroups = ""
        @JvmField
        @Variable(name = "androidUpsell.subscriptionBullets")
        var androidUpsellSubscriptionBullets = ""
        @JvmField
        @Variable(name = "androidUpsell.subscriptionTerm")
        var androidUpsellSubscriptionTerm = ""
        @JvmField
        @Variable(name = "androidUpsell.debugExtraSubscriptionTerm")
        var androidUpsellDebugExtraSubscriptionTerm = ""
        @JvmField
        @Variable(name = "androidUpsell.debugExtraSubscriptionGroups")
        var androidUpsellDebugExtraSubscriptionGroups = ""
        @JvmField
        @Variable(name = "androidUpsell.debugExtraSubscriptionOffers")
        var androidUpsellDebugExtraSubscriptionOffers = ""
        @JvmField
        @Variable(name = "androidUpsell.debugExtraSendPackageOffers")
        var androidUpsellDebugExtraSendPackageOffers = ""

        /**
         * Overwrites every field with values built from the given context's resources, and also
         * resets the debug flag and empties the debug extra maps. The map-valued fields share one
         * shape: an outer object whose map entry is keyed by product or subscription ids.
         */
        fun loadUpsellStrings(context: Context) {
            androidUpsellHeaderSingular = context.getString(R.string.upsell_guests_singular)
            androidUpsellHeaderPlural = context.getString(R.string.upsell_guests_plural)
            // The second resource string follows a line break inside b tags, so the header carries
            // bold markup.
            androidUpsellPurchaseHeader = context.getString(R.string.premium_want_to_treat) + "\n<b>" + context.getString(R.string.premium_upgrade_ad_free) + "</b>"
            // The keys are product ids and the values are display names. For example,
            // "com.talrovo.consumable.50.guests" maps to the premium_medium string.
            androidUpsellProductName = "{ map : { \"com.talrovo.consumable.15.guests\" : \"" + context.getString(R.string.premium_small) + "\"," +
                    "\"com.talrovo.consumable.50.guests\" : \"" + context.getString(R.string.premium_medium) + "\"," +
                    "\"com.talrovo.consumable.750.guests\" : \"" + context.getString(R.string.premium_large) + "\"," +
                    "\"evitepro\" : \"" + context.getString(R.string.premium_evite_pro) + "\"}}"
            // Built across four statements: each consumable id gets the same one-time subtext, and
            // the last key gets the annual subtext.
            androidUpsellOfferIdSubtext = "{ map : { \"com.talrovo.consumable.15.guests\" : \"" + context.getString(R.string.premium_one_time)
            androidUpsellOfferIdSubtext += "\",\"com.talrovo.consumable.50.guests\" : \"" + context.getString(R.string.premium_one_time)
            androidUpsellOfferIdSubtext += "\",\"com.talrovo.consumable.750.guests\" : \"" + context.getString(R.string.premium_one_time)
            androidUpsellOfferIdSubtext += "\",\"evitepro\" : \"" + context.getString(R.string.premium_evite_pro_annual) + "\"}}"
            androidUpsellExpandAll = context.getString(R.string.premium_see_all_packages)
            androidUpsellSubscriptionHeader = context.getString(R.string.premium_planning_multiple)
            // Both promo lines go into one value, joined by a newline.
            androidUpsellSubscriptionBullets = "{ map : {\"evitepro\" : \"" + context.getString(R.string.premium_evite_pro_promo1) + "\n" + context.getString(R.string.premium_evite_pro_promo2) + "\"}}"
            // Keyed by the full subscription id, while the groups map below links that id to the
            // short key used by the name, subtext and bullet maps.
            androidUpsellSubscriptionTerm = "{ map : { \"com.talrovo.subscription.evitepro\" : \"" + context.getString(R.string.year) + "\"}}"
            androidUpsellBadges = "{ map : { }}"
            androidUpsellSubscriptionGroups = "{ map : { \"com.talrovo.subscription.evitepro\" : \"evitepro\" }}"
            androidUpsellDebugExtraProductName = "{ map : { }}"
            androidUpsellDebugExtraProductSubtext = "{ map : { }}"
            androidUpsellDebugExtraSubscriptionTerm = "{ map : { }}"
            androidUpsellDebugExtraSubscriptionGroups = "{ map : { }}"
            androidUpsellDebugExtraSubscriptionOffers = "{ map : { }}"
            androidUpsellDebugExtraSendPackageOffers = "{ map : { }}"
            androidUpsellDebug = false
        }

        private const val EVENT_ID_KEY = "UpsellActivity#eventId"
        private const val UPSELL_TYPE_KEY = "UPSELL_TYPE"
        private const val NUMBER_INVITATION_KEY = "UpsellActivity#numberInvitationsSent"
        private const val FINISH_TYPE_EKEY = "UpsellActivity#finishType"
        private const val KEY_BACK_NAVIGATION = "KEY_BACK_NAVIGATION"

        /**
         * Does nothing for a null context. Intent(it, this) runs inside apply on the class object,
         * so it builds an explicit intent for this activity. The invitation count is always 0, and
         * no finish type is stored.
         */
        fun launch(context: Context?, upsellType: UpsellType, backNavigation: BackNavigationPage, eventId: String = "") {
            context?.let {
                UpsellActivity::class.java.apply {
                    Intent(it, this).apply {
                        putExtra(EVENT_ID_KEY, eventId)
                        putExtra(NUMBER_INVITATION_KEY, 0)
                        putExtra(UPSELL_TYPE_KEY, upsellType)
                        putExtra(KEY_BACK_NAVIGATION, backNavigation)

                    }.also { i ->
                        it.startActivity(i)
                    }
                }
            }
        }

        /**
         * Does nothing for a null context. Stores the finish type that openFrpSuccess reads, but
         * no back-navigation page.
         */
        fun launchWithFinish(context: Context?, eventId: String, numberInvitationsSent: Int, finishType: FrpType, upsellType: UpsellType) {
            context?.let {
                Intent(it, UpsellActivity::class.java).apply {
                    putExtra(EVENT_ID_KEY, eventId)
                    putExtra(NUMBER_INVITATION_KEY, numberInvitationsSent)
                    putExtra(FINISH_TYPE_EKEY, finishType)
                    putExtra(UPSELL_TYPE_KEY, upsellType)
                }.also { i ->
                    it.startActivity(i)
                }
            }
        }
    }
}

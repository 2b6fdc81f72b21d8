/*
 * Shows a checkout screen for one subscription offer, starts the purchase through the view model
 * and reports the outcome to the caller with setResult. onCreate wires the observers, click
 * listeners and terms text, then calls viewModel.load(). The offers that arrive are filtered in
 * onOffersLoaded, which stores the chosen offer and enables the purchase button. Navigation events
 * from the view model drive the progress dialog, the error dialogs and the three finishWith
 * methods. All three finishWith methods report RESULT_OK and tell the outcomes apart only by their
 * extras. The selected offer and the progress dialog are the state shared between these paths.
 */
package com.talrovo.android.flows.purchase.upsell

import base.BaseActivity
import a6.EviteProCheckoutViewModel
import purchase.PurchaseNavEvent as NavEvent
import dialogs.AlertDialogFragment as EviteDialog
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import logging.AppLogger
import extensions.showToast
import com.talrovo.R
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.repositories.purchase.CachedPurchase
import com.talrovo.android.views.WebPageActivity
import java.text.NumberFormat
import java.util.Locale
import x3.ActivityEviteProCheckoutBinding as EviteProCheckoutBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import common.EventObserver as SingleEventObserver

class EviteProCheckoutActivity : BaseActivity() {

    /**
     * Collects the subscriptions to dialog results that observeNavEvents creates.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Koin resolves this view model and takes its parameters from the shared
     * DefaultPurchaseStateProvider instance whenever they are requested.
     */
    private val viewModel: EviteProCheckoutViewModel by viewModel(null,
            parameters = DefaultPurchaseStateProvider.instance)

    private lateinit var binding: EviteProCheckoutBinding
    /**
     * Kept so that error branches and finish paths can dismiss it. It stays null until a
     * ShowProgress event arrives, which is why every call uses ?.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EviteProCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The button stays disabled until onOffersLoaded runs, because onPurchaseClicked
        // dereferences selectedOffer with !!.
        binding.purchaseButton.isEnabled = false
        observeOffers()
        observeNavEvents()
        setupClickListeners()
        setupTermsText()
        // load() is called last so that the observers registered above are already attached when
        // the view model publishes offers or events.
        viewModel.load()
    }

    private fun observeOffers() {
        viewModel.offers().observe(this, {
            onOffersLoaded(it)
        })
    }

    private fun observeNavEvents() {
        viewModel.navEvents()
                .observe(this, SingleEventObserver { navEvent: NavEvent ->
                    if (navEvent == NavEvent.InvalidPromoCode) {
                        // InvalidPromoCode only shows a toast. The screen stays open and the
                        // progress dialog is not dismissed.
                        showToast("Invalid Promo Code")
                    } else if (navEvent == NavEvent.ShowProgress) {
                        // Each ShowProgress replaces the stored reference. The error branches and
                        // the finishWith methods dismiss it later.
                        progressDialog = ProgressDialog.show(this,
                                "",
                                getString(R.string.premium_hang_tight))
                    } else if (navEvent is NavEvent.PurchaseComplete) {
                        onPurchaseSucceeded(this, (navEvent as NavEvent.PurchaseComplete).purchase)
                    } else if (navEvent is NavEvent.ErrorBeforePurchase) {
                        if ((navEvent as NavEvent.ErrorBeforePurchase).throwable != null) {
                            // Errors that carry a throwable are logged as exceptions with their
                            // message; otherwise only the message is logged.
                            AppLogger.logException((navEvent as NavEvent.ErrorBeforePurchase).throwable,
                                    (navEvent as NavEvent.ErrorBeforePurchase).message)
                        } else {
                            AppLogger.logError(
                                    (navEvent as NavEvent.ErrorBeforePurchase).message)
                        }
                        progressDialog?.dismiss()
                        // The dialog result is ignored for errors before purchase, so the user
                        // stays on the checkout screen with the purchase button still enabled.
                        disposables += (
                                EviteDialog().showDialog(this,
                                        R.string.premium_error_before_purchase,
                                        R.string.ok,
                                        -1,
                                        resources.getString(R.string.premium_error_before_purchase_description))
                                        .subscribe({ _: EviteDialog.Result? -> },
                                        { _: Throwable? -> }))
                    } else if (navEvent is NavEvent.ErrorAfterPurchase) {
                        if ((navEvent as NavEvent.ErrorAfterPurchase).throwable != null) {
                            AppLogger.logException((navEvent as NavEvent.ErrorAfterPurchase).throwable,
                                    (navEvent as NavEvent.ErrorAfterPurchase).message)
                        } else {
                            AppLogger.logError((navEvent as NavEvent.ErrorAfterPurchase).message)
                        }
                        progressDialog?.dismiss()
                        // After a purchase error, the value the dialog emits triggers
                        // onPurchaseFailed, which ends in finishWithError and returns RESULT_OK
                        // with the ERROR extra.
                        disposables += (
                                EviteDialog().showDialog(this,
                                        R.string.premium_error_after_purchase,
                                        R.string.ok,
                                        -1,
                                        resources.getString(R.string.premium_error_after_purchase_description))
                                        .subscribe({ v: EviteDialog.Result? ->
                                    onPurchaseFailed(
                                    this)
                                },
                                        { _: Throwable? -> }))
                    } else if (navEvent is NavEvent.PromoCodeError) {
                        progressDialog?.dismiss()
                        // A promo code error ends the same way as an error after purchase.
                        disposables += (
                                EviteDialog().showDialog(this,
                                        R.string.premium_error_applying_promo_code,
                                        R.string.ok,
                                        -1,
                                        resources.getString(R.string.premium_error_applying_promo_code_description))
                                        .subscribe({ v: EviteDialog.Result? ->
                                    onPurchaseFailed(
                                    this)
                                },
                                        { _: Throwable? -> }))
                    } else if (navEvent is NavEvent.LoadOffersError) {
                        // An offer-loading failure sends the dialog result to ErrorDismissHandler.
                        // That handler closes the screen through finishWithSuccess, which returns
                        // an empty RESULT_OK and dismisses any progress dialog.
                        EviteDialog().showDialog(
                                this,
                                R.string.error_load_offers,
                                R.string.premium_save,
                                -1,
                                resources.getString(R.string.error_load_offers_desc))
                                .subscribeBy(onNext = ErrorDismissHandler(this))
                                .addTo(disposables)
                    }
                })
    }

    /**
     * Keeps the first offer whose id exactly equals the subscription id. If none matches,
     * selectedOffer is set to null and bindOffer is not called.
     */
    private fun onOffersLoaded(offers: List<Offer>) {
        selectedOffer = offers.filter { it.offerId == "com.talrovo.subscription.evitepro" }.firstOrNull()
        selectedOffer?.let {
            bindOffer(it)
        }
        binding.purchaseButton.isEnabled = true
    }

    private fun setupTermsText() {
        // LinkMovementMethod is needed for the ClickableSpan in the text to receive taps.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.termsText.text = buildTermsText()
    }

    /**
     * Joins the four parts with single spaces and turns only part3 into a coloured span that opens
     * the terms of service when tapped.
     */
    private fun buildTermsText(): Spannable {
        val termsSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebPageActivity.openTermsOfService(this@EviteProCheckoutActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
            }
        }

        val part1 = getString(R.string.evite_pro_tos_part_1)
        val part2 = getString(R.string.premium_evite_pro_tos_pt1)
        val part3 = getString(R.string.premium_evite_pro_tos_pt2)
        val part4 = getString(R.string.premium_evite_pro_tos_pt3)
        val termsTextComp = "$part1 $part2 $part3 $part4"
        val termsText: SpannableString = SpannableString(termsTextComp).apply {
            // Part3 begins after part1, part2 and two spaces. With a 10-character part1 and a
            // 5-character part2, both spans run from 17 to 17 + part3.length.
            setSpan(termsSpan,
                    part1.length + part2.length + 2,
                    part1.length + part2.length + part3.length + 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(getColor(R.color.tanzanita)),
                    part1.length + part2.length + 2,
                    part1.length + part2.length + part3.length + 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return termsText
    }

    /**
     * Every heading and the price are made bold by passing them through Html.fromHtml.
     */
    private fun bindOffer(offer: Offer) {
        binding.priceText.text = Html.fromHtml("<b>" + offer.price + "</b>",
                Html.FROM_HTML_MODE_COMPACT)
        binding.checkoutTitle.text = Html.fromHtml("<b>" + getString(R.string.evite_pro_checkout) + "</b>",
                Html.FROM_HTML_MODE_COMPACT)
        binding.orderTotalLabel.text = Html.fromHtml("<b>" + getString(R.string.order_total) + "</b>",
                Html.FROM_HTML_MODE_COMPACT)
        binding.orderSummaryLabel.text = Html.fromHtml("<b>" + getString(R.string.order_summary) + "</b>",
                Html.FROM_HTML_MODE_COMPACT)
        // The offer line is the name followed by the invitation count with US grouping: a count of
        // 1500 reads "(1,500 invitations)". An unknown id gives an empty name and a count of 0.
        binding.offerName.text = Html.fromHtml(
                "<b>" + getOfferName(offer.offerId.orEmpty()) + "</b>" + " (%s invitations)".format(
                        NumberFormat.getNumberInstance(Locale.US)
                                .format(getInvitationCount(offer))),
                Html.FROM_HTML_MODE_COMPACT)

        // This comparison ignores case, unlike the exact match in onOffersLoaded. Only the
        // subscription offer shows both subtitles.
        if (offer.offerId.equals("com.talrovo.subscription.evitepro", ignoreCase = true)) {
            binding.packageSubtitle.text = getString(R.string.evite_pro_subtitle1)
            binding.packageSubtitle2.text = getString(R.string.evite_pro_subtitle2)
            binding.packageSubtitle.visibility = View.VISIBLE
            binding.packageSubtitle2.visibility = View.VISIBLE
        } else {
            binding.packageSubtitle.visibility = View.GONE
            binding.packageSubtitle2.visibility = View.GONE
        }
        binding.price.text = offer.price
    }

    /**
     * Maps the five known offer ids to display names; any other id gives an empty string.
     */
    fun getOfferName(offerId: String): String {
        return when (offerId) {
            "com.talrovo.subscription.evitepro" -> {
                "Evite Pro"
            }
            "com.talrovo.consumable.15.guests.v2" -> {
                "Small"
            }
            "com.talrovo.consumable.40.guests.v2" -> {
                "Medium"
            }
            "com.talrovo.consumable.100.guests.v2" -> {
                "Large"
            }
            "com.talrovo.consumable.750.guests.v2" -> {
                "Extra Large"
            }
            else -> {
                ""
            }
        }
    }

    private fun setupClickListeners() {
        binding.purchaseButton.setOnClickListener(this::onPurchaseClicked)
        binding.closeButton.setOnClickListener(this::onCloseClicked)
    }

    private fun onPurchaseClicked(v: View) {
        // Relies on onOffersLoaded having set selectedOffer; the remaining arguments are fixed
        // values.
        viewModel.purchase(this, selectedOffer!!, "", true)
    }

    private fun onCloseClicked(v: View) {
        // Closing calls finish without setResult, so the caller receives RESULT_CANCELED.
        finish()
    }

    /**
     * EVENT_ID is always set. The purchase details and the flag from viewModel.eviteProFlag() are
     * added only when the billing response is 0; any other response still returns RESULT_OK
     * without them.
     */
    private fun finishWithPurchase(cachedPurchase: CachedPurchase) {
        val data = Intent()
        data.putExtra("EVENT_ID", "")
        if (cachedPurchase.googlePlayBillingResponse == 0) {
            // purchase successful
            data.putExtra("USER_ID", cachedPurchase.userId)
            data.putExtra("RECEIPT_DATA", cachedPurchase.receiptData)
            data.putExtra("PURCHASE_TOKEN", cachedPurchase.purchaseToken)
            data.putExtra("OFFER_ID", cachedPurchase.offerId)
            // add flag for evite pro
            data.putExtra("EVITE_PRO", viewModel.eviteProFlag())
        }
        setResult(Activity.RESULT_OK, data)
        progressDialog?.dismiss()
        finish()
    }

    /**
     * Failure is reported through the ERROR extra, not through the result code, which stays
     * RESULT_OK.
     */
    internal fun finishWithError() {
        val data = Intent()
        data.putExtra("ERROR", true)
        setResult(Activity.RESULT_OK, data)
        progressDialog?.dismiss()
        finish()
    }

    /**
     * Returns an empty intent and is reached through ErrorDismissHandler after an offer-loading
     * error.
     */
    internal fun finishWithSuccess() {
        setResult(Activity.RESULT_OK, Intent())
        progressDialog?.dismiss()
        finish()
    }

    private fun onPurchaseFailed(checkoutActivity: EviteProCheckoutActivity) {
        checkoutActivity.finishWithError()
    }

    private fun onPurchaseSucceeded(checkoutActivity: EviteProCheckoutActivity,
                                    cachedPurchase: CachedPurchase) {
        checkoutActivity.finishWithPurchase(cachedPurchase)
    }

    /**
     * Consumable offers report virtualQuantity, or 0 when it is null. The subscription reports
     * maxSendsPerEvent, and any other id gives 0.
     */
    fun getInvitationCount(offer: Offer): Int {
        var invitationCount = 0
        when (offer.offerId) {
            "com.talrovo.consumable.15.guests.v2",
            "com.talrovo.consumable.40.guests.v2",
            "com.talrovo.consumable.100.guests.v2",
            "com.talrovo.consumable.750.guests.v2" -> {
                invitationCount = offer.virtualQuantity ?: 0
            }
            "com.talrovo.subscription.evitepro" -> {
                invitationCount = offer.maxSendsPerEvent
            }
        }
        return invitationCount
    }

    /**
     * selectedOffer is stored here, so it outlives a single activity instance: onOffersLoaded
     * writes it and onPurchaseClicked reads it.
     */
    companion object {
        // shared by all instances of the screen
        private var selectedOffer: Offer? = null

        fun start(activity: AppCompatActivity) {
            val intent = Intent(activity, EviteProCheckoutActivity::class.java)
            // The caller receives the result from the finishWith methods, or the cancel from the
            // close button, under request code 1414.
            activity.startActivityForResult(intent, 1414)
        }
    }
}

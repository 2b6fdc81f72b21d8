/*
 * Runs the checkout screen where a user picks an offer for an event's invitations before sending
 * them. onCreate reads the launch extras, wires the views and registers observers on
 * PurchaseViewModel for offers, limits and navigation events, then asks it to load offers and
 * start checkout. An offer is selected either by default once limits arrive or from the list; each
 * selection updates the order total, package details and invitation counts. The send button or the
 * adapter's purchase callback then starts a purchase. Navigation events close the screen with a
 * result, open the follow-up screen or show an error dialog. The chosen offer and guestsOver live
 * in the companion object. FabricCreateActivity's premium flag and a static WebView on
 * EventDetailsViewModel are state shared with other screens.
 */
package com.talrovo.android.flows.invitation.create.fabric_create

import analytics.Analytics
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
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import checkout.DowngradeConfirmDialog
import checkout.EventDetailsViewModel
import checkout.OfferSelectionListener
import com.android.billingclient.api.BillingClient
import com.talrovo.R
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.v3.event.EventLimits
import com.talrovo.android.models.v3.event.isPremium
import com.talrovo.android.models.v3.event.requireTemplate
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.repositories.purchase.CachedPurchase
import com.talrovo.android.views.WebPageActivity
import com.leanplum.Leanplum
import confirmation.ConfirmationDialog
import x3.ActivityFabricCreateSubscriptionBinding as FabricCreateSubscriptionBinding
import dialogs.AlertDialogFragment as EviteDialog
import common.EventObserver
import api.thumbnailUrlFormat
import extensions.fetch
import extensions.loadImage
import extensions.showToast
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import limits.GuestLimitDialog
import logging.AppLogger
import offers.OffersAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import preview.PreviewDialog
import purchase.PurchaseNavEvent
import purchase.PurchaseViewModel

class FabricCreateSubscriptionActivity : BaseActivity(), OfferSelectionListener {

  /**
   * Tells the web page that checkout has finished.
   */
  private fun runCheckoutComplete(view: WebView) {
    // Runs the page's checkoutComplete function with no result callback. It is used only after a
    // purchase completes while FabricCreateActivity's premium flag is set.
    view.evaluateJavascript("javascript: window.checkoutComplete()", null)
    AppLogger.tag("WEBVIEW").write("checkoutComplete() called")
  }

  /**
   * A member extension that tells the page to downgrade from premium. handleDowngradeBack calls it
   * on the shared static WebView before clearing the premium flag.
   */
  fun WebView.downgradePremium() {
    evaluateJavascript("javascript: window.downgradePremium()", null)
    AppLogger.tag("WEBVIEW").write("downgradePremium() called")
  }

  /**
   * Shown while a purchase is in progress. Each finish path and each error dialog dismisses it,
   * and the safe call covers cases where it was never shown.
   */
  private var progressDialog: ProgressDialog? = null
  private var eventId: String = ""
  private var offersAdapter: OffersAdapter? = null
  private var isFreeFlow: Boolean = false
  private var isHost: Boolean = false
  private var gotoFrp: Boolean = false
  /**
   * Defaults to true when the extra is absent. It controls the downgrade link, the invite-guests
   * step, the send button label and the target of the review screen.
   */
  private var isCreating = false
  private var isPureFree: Boolean = false
  private var freeSendCount: Int = 0
  private var isUpsell: Boolean = false
  private var isDraft: Boolean = false
  /**
   * Null until the first limits emission. Until then, the counts treat draftListSize, sentCount
   * and invitationsRemaining as 0.
   */
  private var eventLimits: EventLimits? = null
  private var isUpgrading: Boolean = false

  private lateinit var binding: FabricCreateSubscriptionBinding

  /**
   * Both view models are created lazily by Koin, with the EVENT_ID extra as a parameter, so they
   * must not be touched before the intent is available.
   */
  private val purchaseViewModel: PurchaseViewModel by viewModel {
    parametersOf(intent.getStringExtra("EVENT_ID"))
  }
  private val eventDetailsViewModel: EventDetailsViewModel by viewModel {
    parametersOf(intent.getStringExtra("EVENT_ID"), intent.getBooleanExtra("isHost", true))
  }

  /**
   * Holds the error and promo dialog subscriptions. It is cleared in onStop and also by the promo
   * dialog's result handler.
   */
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be inflated before any of the setup calls below, because all of them read
    // views from it.
    this.binding = FabricCreateSubscriptionBinding.inflate(layoutInflater)

    setContentView(binding.root)
    // The non-null assertion throws if the activity was started without EVENT_ID, so callers
    // should go through Launcher.launch.
    eventId = intent.getStringExtra("EVENT_ID")!!
    isFreeFlow = intent.getBooleanExtra("IS_FREE_FLOW", false)
    gotoFrp = intent.getBooleanExtra("GOTO_FRP", false)
    isHost = intent.getBooleanExtra("isHost", true)
    // This writes the companion-level guestsOver, which is shared by every instance.
    // Launcher.getGuestsOver and the invitation counts read it.
    guestsOver = intent.getIntExtra("GUESTS_OVER", 0)
    isCreating = intent.getBooleanExtra("IS_CREATING", true)

    isPureFree = intent.getBooleanExtra("EXTRA_PURE_FREE", false)
    isUpsell = intent.getBooleanExtra("EXTRA_FREE_IS_UPSELL", false)
    isDraft = intent.getBooleanExtra("IS_DRAFT", false)
    freeSendCount = intent.getIntExtra("EXTRA_FREE_SEND_COUNT", 0)
    isUpgrading = intent.getBooleanExtra("EXTRA_UPGRADING", false)

    // Stays disabled until onLimitsLoaded has set selectedOffer. This keeps onSendClick from
    // asserting a null offer.
    binding.nextButton.isEnabled = false

    // Besides setting visibilities, this registers the offers and limits observers before
    // loadOffers and initCheckout are called below.
    updateVisibility()
    setClickListeners()
    observeNavEvents()
    // With force set, only the toggle's state changes and no show/hide tap event is sent.
    toggleDetails(true)
    setPreviewClickListener()
    setupOffersList()
    trackPackageScreen()
    loadTemplateImage()

    purchaseViewModel.loadOffers(eventId)
    analyticsRelay.accept(
      AnalyticsEvent.InvitationAnalyticsEvent.UserSelectPackageScreen(
        eventId,
        "FabricCreateSubscriptionActivity"
      )
    )

    purchaseViewModel.initCheckout(isCreating, isDraft, eventId)
  }

  /**
   * Builds the terms sentence as three resource parts joined by single spaces, with only the
   * middle part clickable and coloured. Clicking it opens the terms of service.
   */
  private fun buildTermsText(): Spannable {
    val clickableSpan = object : ClickableSpan() {
      override fun onClick(view: View) {
        WebPageActivity.openTermsOfService(this@FabricCreateSubscriptionActivity)
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
      }
    }

    val termsText1 = getString(R.string.premium_evite_pro_tos_pt1)
    val termsText2 = getString(R.string.premium_evite_pro_tos_pt2)
    val termsText3 = getString(R.string.premium_evite_pro_tos_pt3)

    val term = "$termsText1 $termsText2 $termsText3"
    val spannableStringBuilder = SpannableString(term)

    // The span starts after the first part and its separating space, and ends just before the
    // second space. For example, parts "ab", "cde" and "f" give "ab cde f", and the span covers
    // indices 3 to 6, which is "cde".
    spannableStringBuilder.setSpan(
      clickableSpan,
      termsText1.length + 1,
      termsText1.length + termsText2.length + 1,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    spannableStringBuilder.setSpan(
      ForegroundColorSpan(getColor(R.color.tanzanita)),
      termsText1.length + 1,
      termsText1.length + termsText2.length + 1,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    return spannableStringBuilder
  }

  /**
   * Opens a dialog with a promo code field and reports the tap, and then whether the user applied
   * or cancelled. The code itself is only logged, and only on a positive result.
   */
  private fun promoCode() {
    Analytics.relay().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.PurchasePackagePromo(
        "tapEvent", eventId, "FabricCreateSubscriptionActivity"
      )
    )
    disposables +=
      EviteDialog()
        .showDialog(
          this,
          R.string.premium_promo_code_enter,
          R.string.global_apply,
          R.string.global_cancel,
          getString(R.string.premium_promo_desc),
          getString(R.string.premium_promo_code_hint)
        )
        .subscribe({ result ->
          if (result.isPositive) {
            AppLogger.log("[promo code] user entered code ${result.code}")
          }
          Analytics.relay().accept(
            AnalyticsEvent.InvitationAnalyticsEvent.PurchasePackagePromoApplied(
              eventId, result.isPositive, "FabricCreateSubscriptionActivity"
            )
          )
          // This clears every subscription in disposables, not just this dialog's.
          disposables.clear()
        }, { ignoreError(it) })
  }

  @Suppress("UNUSED_PARAMETER")
  private fun ignoreError(error: Throwable) {
  }

  /**
   * If the premium flag is set, tells the shared WebView page to downgrade and resets the flag
   * without finishing. Otherwise it simply finishes the activity.
   */
  private fun handleDowngradeBack() {
    if (FabricCreateActivity.isPremiumFlag) {
      EventDetailsViewModel.webView?.let {
        it.downgradePremium()
      }
      FabricCreateActivity.setPremiumFlag(false)
    } else {
      finish()
    }
  }

  private fun trackPackageScreen() {
    analyticsRelay.accept(
      AnalyticsEvent.InvitationAnalyticsEvent.UserSelectPackageScreen(
        eventId, "FabricCreateSubscriptionActivity"
      )
    )

    Leanplum.track("androidSelectPackageScreen")
  }

  private fun setClickListeners() {
    binding.tvShowHide.setOnClickListener { toggleDetails() }
    binding.ivShowHideArrow.setOnClickListener { toggleDetails() }
    binding.tvDowngrade.setOnClickListener { onDowngradeClick(it) }
    binding.backButton.setOnClickListener { onBackPressed() }
    binding.exitButton.setOnClickListener { onExitClick(it) }
    binding.nextButton.setOnClickListener { onSendClick(it) }
  }

  /**
   * Flips between two states, judged by the label's current text. In one, the label shows the
   * hide_details string and the offers list is visible. In the other, it shows the show_details
   * string and the summary is visible. Note that the local names are the reverse of the resource
   * names.
   */
  private fun toggleDetails(force: Boolean = false) {
    val hideDetails = getString(R.string.show_details)
    val showDetails = getString(R.string.hide_details)

    // An empty label, or one already showing hide_details, falls into the else branch. So the
    // first forced call goes to the list view only when the layout supplies some other initial
    // text.
    if (binding.tvShowHide.text.isNotEmpty() && !binding.tvShowHide.text.contentEquals(showDetails)) {

      if (!force) {
        Analytics.relay().accept(
          AnalyticsEvent.InvitationAnalyticsEvent.CheckoutShowDetailsTap(
            eventId,
            "/invitation/create/checkout",
            "checkoutShowDetailsTap", "FabricCreateSubscriptionActivity"
          )
        )
      }
      binding.tvShowHide.text = showDetails
      binding.ivShowHideArrow.setBackgroundResource(R.drawable.ic_tanzanita_up_arrow)
      binding.detailsSummary.visibility = View.GONE
      binding.rvOffers.visibility = View.VISIBLE
    } else {
      if (!force) {
        Analytics.relay().accept(
          AnalyticsEvent.InvitationAnalyticsEvent.CheckoutHideDetailsTap(
            eventId,
            "/invitation/create/checkout",
            "checkoutHideDetailsTap", "FabricCreateSubscriptionActivity"
          )
        )
      }
      binding.tvShowHide.text = hideDetails
      binding.ivShowHideArrow.setBackgroundResource(R.drawable.ic_tanzanita_down_arrow)
      binding.detailsSummary.visibility = View.VISIBLE
      binding.rvOffers.visibility = View.GONE
    }
  }

  private fun showTermsText() {
    binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
    binding.tvTerms.text = buildTermsText()
  }

  private fun loadTemplateImage() {
    val imageView = binding.ivTemplateImage
    // Fills the event id into the thumbnail URL format from the API manager. The placeholder
    // drawable and 8F are passed straight to loadImage.
    val thumbpic = String.format(
      eventDetailsViewModel.eventRepository().apiManager.thumbnailUrlFormat(),
      eventId
    )
    imageView.loadImage(thumbpic, R.drawable.thumb_mobile_2_placeholder, 8F)
  }

  /**
   * Negative counts are shown as 0; for example, -3 becomes 0. The line is hidden when the
   * selected offer's id exactly matches the subscription offer id.
   */
  private fun showInvitationsRemaining(invitationsRemaining: Int) {
    val invitationsRemainingNumber = getString(R.string.invitations_remaining_number)
    val numberText = String.format(
      invitationsRemainingNumber,
      if (invitationsRemaining < 0) 0 else invitationsRemaining
    )
    binding.tvInvitationsRemaining.text = numberText
    binding.tvInvitationsRemaining.visibility =
      if (selectedOffer?.offerId == "com.talrovo.subscription.evitepro") View.GONE else View.VISIBLE
  }

  private fun onPreviewClick(view: View) {
    Analytics.relay().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.CheckoutPreviewTap(
        eventId,
        "/invitation/create/checkout",
        "checkoutPreviewTap", "FabricCreateSubscriptionActivity"
      )
    )
    PreviewDialog.show(supportFragmentManager, eventId)
    Analytics.relay().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.PurchasePackagePreview(
        "tapEvent", eventId, "FabricCreateSubscriptionActivity"
      )
    )
  }

  private fun setPreviewClickListener() {
    binding.previewButton.setOnClickListener { onPreviewClick(it) }
  }

  /**
   * The title is the adapter's name for the offer plus an invitation count. For example, a title
   * of "Plus" and 50 invitations give "Plus (50 invitations)". The subtitles appear only for the
   * subscription offer id, which is matched here ignoring case.
   */
  private fun showOfferDetails(offer: Offer) {
    binding.packageTitle.text =
      StringBuilder().append(offersAdapter?.offerTitle(offer.offerId ?: "")).append(
        String.format(
          " (%d invitations)",
          offersAdapter?.invitationCount(offer)
        )
      ).toString()
    if (offer.offerId.equals("com.talrovo.subscription.evitepro", ignoreCase = true)) {
      binding.packageSubtitle.text = getString(R.string.evite_pro_subtitle1)
      binding.packageSubtitle2.text = getString(R.string.evite_pro_subtitle2)
      binding.packageSubtitle.visibility = View.VISIBLE
      binding.packageSubtitle2.visibility = View.VISIBLE
    } else {
      binding.packageSubtitle.visibility = View.GONE
      binding.packageSubtitle2.visibility = View.GONE
    }
    binding.packagePrice.text = offer.price
  }

  private fun showSendingTo(number: Int) {
    val sendingText = getString(R.string.sending_to_number)
    val text = String.format(sendingText, number)
    binding.tvSendingTo.text = Html.fromHtml("<b>$text</b>", Html.FROM_HTML_MODE_COMPACT)
  }

  private fun updateNextButtonText() {
    // The label for sending later is used only when creating and no guests are over the limit.
    // Every other case shows the purchase-and-send label.
    var nextText = R.string.fabric_create_next_purchase_send
    if (guestsOver == 0 && isCreating) {
      nextText = R.string.fabric_create_next_purchase_send_later
    }

    binding.nextButton.text = getString(nextText)
  }

  /**
   * Called by the list adapter and by onLimitsLoaded. The offer is stored in the companion before
   * refreshing, and updateInvitationCounts reads it.
   */
  override fun onOfferSelected(offerSelected: Offer) {
    selectedOffer = offerSelected
    offersAdapter?.notifyDataSetChanged()

    binding.tvOrderTotalPrice.text =
      Html.fromHtml("<b>${offerSelected.price}</b>", Html.FROM_HTML_MODE_COMPACT)

    updateInvitationCounts()
    showOfferDetails(offerSelected)
  }

  private fun setupOffersList() {
    // The adapter gets the promo code action and a purchase action. The purchase action reads the
    // companion's selected offer and fails if none has been chosen yet.
    offersAdapter = OffersAdapter(
      this,
      isPureFree,
      ::promoCode,
      {
        purchaseViewModel.purchase(this, Launcher.getSelectedOffer()!!, eventId)
      }
    )
    binding.rvOffers.layoutManager = LinearLayoutManager(this)
    binding.rvOffers.adapter = offersAdapter
  }

  private fun updateVisibility() {
    // The downgrade link and the info icon share a condition. Both are visible only when the
    // premium flag is set, the user is creating, and the screen is not an upsell.
    binding.tvDowngrade.visibility =
      if (FabricCreateActivity.isPremiumFlag && isCreating && !isUpsell) {
        View.VISIBLE
      } else {
        View.GONE
      }

    // Back is hidden for upsells, and onBackPressed sends those to the exit confirmation instead.
    binding.backButton.visibility = if (!isUpsell) {
      View.VISIBLE
    } else {
      View.GONE
    }

    binding.ivInfo.visibility =
      if (FabricCreateActivity.isPremiumFlag && isCreating && !isUpsell) {
        View.VISIBLE
      } else {
        View.GONE
      }
    // The premium icon is hidden only when all three hold: the cached event is not premium (a null
    // event counts as not premium), the premium flag is off, and the user is not upgrading.
    binding.subscriptionPremiumIcon.visibility =
      if (
        eventDetailsViewModel.eventRepository().getCachedEvent(eventId)?.isPremium() != true &&
        !FabricCreateActivity.isPremiumFlag &&
        !isUpgrading
      ) {
        View.GONE
      } else {
        View.VISIBLE
      }
    binding.inviteGuestStep.visibility = if (!isCreating || isUpsell) {
      View.GONE
    } else {
      View.VISIBLE
    }

    binding.tvOrderTotal.text =
      Html.fromHtml("<b>${getString(R.string.order_total)}</b>", Html.FROM_HTML_MODE_COMPACT)

    purchaseViewModel.offers().observe(
      this,
      {
        onOffersLoaded(
          it
        )
      }
    )
    purchaseViewModel.limits().observe(
      this,
      {
        onLimitsLoaded(
          it
        )
      }
    )
  }

  /**
   * Terms are shown only once offers have arrived, so they don't appear over an empty list.
   */
  private fun onOffersLoaded(listOffers: List<Offer>) {
    offersAdapter?.setOffers(listOffers)
    showTermsText()
    offersAdapter?.notifyDataSetChanged()
  }

  /**
   * Each emission stores the limits and resets the selection to the view model's default for
   * guestsOver and the pure-free setting. It then refreshes the counts and label, enables the send
   * button and swaps the loading view for the content.
   */
  private fun onLimitsLoaded(limits: EventLimits) {
    eventLimits = limits
    selectedOffer = purchaseViewModel.defaultOffer(guestsOver, isPureFree)
    // Selecting the default offer fills in the total and details. updateInvitationCounts, called
    // again below, needs both the offer and eventLimits to be set.
    onOfferSelected(selectedOffer!!)
    updateNextButtonText()
    updateInvitationCounts()
    offersAdapter?.setLimits(limits)
    binding.nextButton.isEnabled = true
    binding.createSubscriptionLoading.visibility = View.GONE
    binding.createSubscriptionLayout.visibility = View.VISIBLE
  }

  private fun observeNavEvents() {
    purchaseViewModel.navEvents().observe(this, EventObserver { navEvent: PurchaseNavEvent ->
      when (navEvent) {
        PurchaseNavEvent.InvalidPromoCode -> {
          showToast("Invalid Promo Code")
        }
        PurchaseNavEvent.ShowProgress -> {
          // A new dialog is created on each ShowProgress event, and only the latest one is kept
          // for later dismissal.
          progressDialog = ProgressDialog.show(this, "", getString(R.string.premium_hang_tight))
        }
        is PurchaseNavEvent.PurchaseComplete -> {
          // The profile is refreshed and saved first. The WebView callback and finishWithPurchase
          // run only inside the success callback.
          userRepository.getUserProfile().fetch(onSuccess = { response ->
            response.user?.let {
              userRepository.saveUser(it)
            }
            if (FabricCreateActivity.isPremiumFlag) {
              if (EventDetailsViewModel.webView != null) {
                EventDetailsViewModel.webView?.let {
                  runCheckoutComplete(it)
                }
                // The shared WebView reference is cleared after notifying it, so the page is told
                // only once.
                EventDetailsViewModel.webView = null
              }
            }
            finishWithPurchase(navEvent.purchase)
          })
        }
        is PurchaseNavEvent.ErrorBeforePurchase -> {
          val throwable = navEvent.throwable
          if (throwable != null) {
            AppLogger.logException(throwable, navEvent.message)
          } else {
            AppLogger.logError(navEvent.message)
          }
          progressDialog?.dismiss()
          disposables +=
            EviteDialog()
              .showDialog(
                this,
                R.string.premium_error_before_purchase,
                R.string.ok,
                -1,
                resources.getString(R.string.premium_error_before_purchase_description)
              )
              .subscribe({}, {})
        }
        is PurchaseNavEvent.ErrorAfterPurchase -> {
          val throwable = navEvent.throwable
          if (throwable != null) {
            AppLogger.logException(throwable, navEvent.message)
          } else {
            AppLogger.logError(navEvent.message)
          }
          progressDialog?.dismiss()
          disposables +=
            EviteDialog()
              .showDialog(
                this,
                R.string.premium_error_after_purchase,
                R.string.ok,
                -1,
                resources.getString(R.string.premium_error_after_purchase_description)
              )
              .subscribe({
                // Only a value emitted by the dialog leads to finishing with an error. A dialog
                // error is ignored and the screen stays open.
                finishWithError()
              }, { })
        }
        is PurchaseNavEvent.PromoCodeError -> {
          progressDialog?.dismiss()
          disposables +=
            EviteDialog()
              .showDialog(
                this,
                R.string.premium_error_applying_promo_code,
                R.string.ok,
                -1,
                resources.getString(R.string.premium_error_applying_promo_code_description)
              )
              .subscribe({
                finishWithError()
              }, { })
        }
        is PurchaseNavEvent.LoadOffersError -> {
          // When offers cannot load, the dialog's button falls back to saving without purchase and
          // finishing with SAVE_AND_SEND_LATER. This subscription also goes into disposables, so
          // onStop drops it.
          EviteDialog()
            .showDialog(
              this,
              R.string.error_load_offers,
              R.string.premium_save,
              -1,
              resources.getString(R.string.error_load_offers_desc)
            )
            .subscribeBy(onNext = {
              finishSaveAndSendLater()
            })
            .addTo(disposables)
        }
      }
    })
  }

  private fun onDowngradeClick(view: View) {
    Analytics.relay().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.CheckoutDowngradeTap(
        eventId,
        "/invitation/create/checkout",
        "checkoutDowngradeTap", "FabricCreateSubscriptionActivity"
      )
    )

    // The guest cap applies only to users without a premium pass. For example, 700 added and 60
    // existing guests make 760, which is over 750, so the limit dialog is shown and the downgrade
    // stops.
    if (userRepository.getSignedInUser()?.hasPremiumPass != true) {
      if (eventDetailsViewModel.guestsManager().addedGuests().size +
        eventDetailsViewModel.guestsManager().existingGuestCount() > 750
      ) {
        GuestLimitDialog {
        }.show(supportFragmentManager, null)

        return
      }
    }
    showGuestConfirmDialog(true)
  }

  private fun onExitClick(view: View) {
    Analytics.relay().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.CheckoutExitTap(
        eventId,
        "/invitation/create/checkout",
        "checkoutExitTap", "FabricCreateSubscriptionActivity"
      )
    )
    confirmExit()
  }

  /**
   * Only enabled after limits load, so selectedOffer is set by then. The reported path depends on
   * whether the event's template is premium.
   */
  private fun onSendClick(view: View) {
    val isFabric = eventDetailsViewModel.eventDetails()?.event?.isFabric == true

    var uri = if (eventDetailsViewModel.eventDetails()?.requireTemplate()?.premium == true) {
      "/invitation/premium/edit/$eventId/guests"
    } else {
      "/free/invite-guests"
    }

    Analytics.relay().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.CheckoutPurchaseSendCTATap(
        eventId,
        "/invitation/create/checkout",
        "checkoutPurchaseSendCTATap", "FabricCreateSubscriptionActivity"
      )
    )

    Analytics.relay()
      .accept(
        AnalyticsEvent.InvitationAnalyticsEvent.InvitationCreate(
          eventId,
          uri,
          eventDetailsViewModel.eventDetails()?.event?.eventType ?: "",
          if (isFabric) "fabric" else "legacy",
          isFabric = isFabric,
          isPremium = eventDetailsViewModel.eventDetails()?.event?.isPremium ?: false,
          tag = "FabricCreateSubscriptionActivity"
        )
      )

    purchaseViewModel.purchase(this, selectedOffer!!, eventId)
  }

  private fun showGuestConfirmDialog(isExit: Boolean) {
    // prepare is called with the event id before the dialog is built and shown.
    DowngradeConfirmDialog.prepare(eventId)

    // On confirm, the review-and-send screen opens when isExit is true, using the companion's
    // guestsOver. In every case the premium flag is cleared and this screen finishes.
    DowngradeConfirmDialog {
      if (isExit) {
        FabricReviewAndSendActivity.start(
          this,
          eventId,
          Launcher.getGuestsOver(),
          isHost,
          true,
          isCreating = isCreating,
          isDraft = isDraft
        )
      }
      FabricCreateActivity.setPremiumFlag(false)
      finish()
    }.show(supportFragmentManager, null)
  }

  private fun updateInvitationCounts() {
    // The sending line always shows the draft list size, or 0 before limits load.
    showSendingTo(eventLimits?.draftListSize ?: 0)

    if (isPureFree) {
      // In the pure-free case, the count is the offer's invitations minus those already sent,
      // minus the drafts. For example, 15 - 5 - 4 = 6.
      val freeCount = purchaseViewModel.invitationCount(selectedOffer!!) -
        (eventLimits?.sentCount ?: 0)
      val invitationsRemaining = freeCount - (eventLimits?.draftListSize ?: 0)

      showInvitationsRemaining(invitationsRemaining)
    } else {
      // Otherwise the event's remaining invitations are added to the offer's invitations, and
      // guestsOver is subtracted. For example, 10 + 50 - 20 = 40. For an upsell, the event's
      // remainder counts as 0, giving 30 in the same example.
      val invitationsRemaining =
        (if (isUpsell) 0 else eventLimits?.invitationsRemaining ?: 0) +
          purchaseViewModel.invitationCount(selectedOffer!!) - guestsOver

      showInvitationsRemaining(invitationsRemaining)
    }
  }

  /**
   * Returns RESULT_OK with the event id. Billing details are added only when Play Billing reported
   * OK. It then opens the follow-up screen and finishes.
   */
  private fun finishWithPurchase(purchase: CachedPurchase) {
    val intent = Intent()
    intent.putExtra("EVENT_ID", eventId)
    if (purchase.googlePlayBillingResponse == BillingClient.BillingResponseCode.OK) {
      intent.putExtra("USER_ID", purchase.userId)
      intent.putExtra("RECEIPT_DATA", purchase.receiptData)
      intent.putExtra("PURCHASE_TOKEN", purchase.purchaseToken)
      intent.putExtra("OFFER_ID", purchase.offerId)
      intent.putExtra("EVITE_PRO", purchase.isEvitePro)
    }
    setResult(RESULT_OK, intent)
    progressDialog?.dismiss()

    val listSize = eventLimits?.draftListSize ?: 0

    // Any draft guests select INVITE_MORE, and an empty or missing list selects MESSAGE_SENT. The
    // same size is passed as the number sent.
    val frpType = if (listSize > 0) {
      FrpEntryType.INVITE_MORE
    } else {
      FrpEntryType.MESSAGE_SENT
    }
    FrpActivity.start(
      this,
      FrpIntents.FrpIntentBuilder()
        .eventId(eventId)
        .entryType(frpType)
        .numberSent(listSize)
        .build()
    )
    finish()
  }

  /**
   * Uses RESULT_OK with an ERROR flag rather than a cancelled result, so callers must check the
   * extra.
   */
  private fun finishWithError() {
    val intent = Intent()
    intent.putExtra("EVENT_ID", eventId)
    intent.putExtra("ERROR", true)
    setResult(RESULT_OK, intent)
    progressDialog?.dismiss()

    finish()
  }

  /**
   * Finishes without a purchase, reporting the skip and, when creating, an invitation-create
   * event. The caller gets RESULT_OK with SAVE_AND_SEND_LATER.
   */
  private fun finishSaveAndSendLater() {
    Analytics.relay().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.PurchasePackageSkip(
        "tapEvent", eventId, "FabricCreateSubscriptionActivity"
      )
    )

    val premium = eventDetailsViewModel.eventDetails()?.isPremium() == true
    val premiumTag = if (premium) "premium" else "free"
    // Here `intent` is still the activity's launch intent, because the local `intent` is declared
    // further down. This lookup defaults to false, while onCreate's default is true.
    val createFlow = intent.getBooleanExtra("IS_CREATING", false)
    val editFlow = if (createFlow) "create" else "edit"

    if (intent.getBooleanExtra("IS_CREATING", false)) {
      Analytics.relay()
        .accept(
          AnalyticsEvent.InvitationAnalyticsEvent.InvitationCreate(
            eventId = eventId,
            webUrlPath = "/invitation/$premiumTag/$editFlow/$eventId/guests",
            eventType = eventDetailsViewModel.eventDetails()?.event?.eventType ?: "",
            origin = "fabric",
            isPremium = eventDetailsViewModel.eventDetails()?.isPremium() == true,
            isFabric = true,
            tag = "FabricCreateSubscriptionActivity"
          )
        )
    }

    val intent = Intent()
    intent.putExtra("EVENT_ID", eventId)
    intent.putExtra("SAVE_AND_SEND_LATER", true)
    setResult(RESULT_OK, intent)
    progressDialog?.dismiss()

    finish()
  }

  /**
   * Confirming reports the tap, runs handleDowngradeBack and then opens home. Dismissing with
   * keep-editing leaves the screen as it is.
   */
  private fun confirmExit() {
    val dialog = ConfirmationDialog.newInstance(
      getString(
        R.string.fabric_add_guests_exit_title
      ),
      getString(R.string.fabric_add_guests_exit_subtitle),
      getString(R.string.fabric_add_guests_exit_keep_editing),
      getString(
        R.string.fabric_add_guests_exit
      )
    )
    dialog.setOnConfirm {
      Analytics.relay().accept(
        AnalyticsEvent.InvitationAnalyticsEvent.CheckoutExitModalExitTap(
          eventId, "/invitation/create/checkout", "checkoutExitModalExitTap", "FabricCreateSubscriptionActivity"
        )
      )

      handleDowngradeBack()
      HomeActivity.launch(
        this@FabricCreateSubscriptionActivity
      )
    }
    dialog.show(supportFragmentManager, "GuestRemovalConfirmationDialog")
  }

  /**
   * The back tap is always reported. Upsell screens then ask for confirmation instead of closing
   * directly.
   */
  override fun onBackPressed() {
    Analytics.relay().accept(
      AnalyticsEvent.InvitationAnalyticsEvent.CheckoutBackFromPurchaseTap(
        eventId,
        "/invitation/create/checkout",
        "checkoutBackfromPurchaseTap", "FabricCreateSubscriptionActivity"
      )
    )

    if (isUpsell) {
      confirmExit()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Clearing here drops any pending dialog subscriptions when the screen stops, so their result
   * handlers will not run after that.
   */
  override fun onStop() {
    super.onStop()
    disposables.clear()
  }

  /**
   * These fields are static, so every instance and the adapter's purchase callback share them, and
   * they outlive the activity. onCreate sets guestsOver; onOfferSelected and onLimitsLoaded set
   * selectedOffer.
   */
  companion object Launcher {
    private var selectedOffer: Offer? = null
    private var guestsOver: Int = 0

    fun launch(
      activity: AppCompatActivity,
      eventId: String,
      guestsOver: Int,
      isHost: Boolean = true,
      isCreating: Boolean = true,
      isFreeFlow: Boolean = false,
      gotoFrp: Boolean = false,
      isPureFree: Boolean = false,
      freeSendCount: Int = 0,
      isUpsell: Boolean = false,
      isDraft: Boolean = false,
      isUpgrading: Boolean = false
    ) {

      // Every option travels as an intent extra read back in onCreate. The screen is started for a
      // result with request code 1414. The companion's guestsOver is not set here.
      val intent = Intent(activity, FabricCreateSubscriptionActivity::class.java)
      intent.putExtra("EVENT_ID", eventId)
      intent.putExtra("GUESTS_OVER", guestsOver)
      intent.putExtra("isHost", isHost)
      intent.putExtra("IS_CREATING", isCreating)
      intent.putExtra("IS_FREE_FLOW", isFreeFlow)
      intent.putExtra("GOTO_FRP", gotoFrp)
      intent.putExtra("EXTRA_PURE_FREE", isPureFree)
      intent.putExtra("EXTRA_FREE_SEND_COUNT", freeSendCount)
      intent.putExtra("EXTRA_FREE_IS_UPSELL", isUpsell)
      intent.putExtra("IS_DRAFT", isDraft)
      intent.putExtra("EXTRA_UPGRADING", isUpgrading)
      activity.startActivityForResult(intent, 1414)
    }

    fun getGuestsOver(): Int {
      return guestsOver
    }

    fun getSelectedOffer(): Offer? {
      return selectedOffer
    }
  }
}

/*
 * Checks the checkout, upsell and success screens for a signed-in user whose one event, created
 * before each test, is unpaid. Screens are built with Robolectric and polled with until because
 * backend answers come back on other threads. texts flattens a view tree into its strings for
 * assertions, isPremium reads the event's paid state back from the backend, and store reaches the
 * billing client so a test can hand the app a purchase. Checkout is opened with EVENT_ID and
 * GUESTS_OVER; upsell gets an event, a sent count, a finish type and an upsell type. close shuts
 * down only the backend.
 */
package com.talrovo.android.purchase

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiManager
import billing.PlayBillingStandIn
import checkout.DowngradeConfirmDialog
import com.talrovo.StartProgram
import com.talrovo.android.flows.freesuccess.FrpActivity
import com.talrovo.android.flows.freesuccess.other.FrpEntryType
import com.talrovo.android.flows.freesuccess.other.FrpIntents
import com.talrovo.android.flows.invitation.create.fabric_create.FabricCreateSubscriptionActivity
import com.talrovo.android.flows.invitation.create.fabric_create.FabricReviewAndSendActivity
import com.talrovo.android.flows.premiumsuccess.PremiumSuccessActivity
import com.talrovo.android.flows.purchase.upsell.UpsellActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.repositories.IUserRepository
import com.talrovo.android.repositories.purchase.GooglePlayRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import upsell.UpsellType

/** The package, upsell and success screens as a signed-in host with an unpaid event reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class PurchaseScreensTest {
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    private val koin get() = GlobalContext.get()
    /**
     * Set before every test to a newly created, unpaid event.
     */
    private lateinit var eventId: String

    @Before
    fun signUpWithAnEvent() {
        koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        eventId = koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Party" }).blockingGet().eventDetails.event.id
    }

    @After
    fun close() = app.backend.close()

    /**
     * Runs the activity through setup, which drives it to the resumed state, before returning it.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent): A = Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper until [done] holds (the network answers on other threads). */
    private fun until(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Walks depth first in child order. Buttons and EditTexts are TextViews, so their text is
     * included, while other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Reads the event again on each call, so polling it sees the backend's latest state.
     */
    private fun isPremium() = koin.get<ApiManager>().eviteService.getEvent(eventId, false, false).blockingGet().eventDetails.event.isPremium

    /**
     * The cast succeeds only when the repository's billing client is a PlayBillingStandIn, the
     * type that offers givePurchase.
     */
    private fun store() = koin.get<GooglePlayRepository>().billingClient as PlayBillingStandIn

    /**
     * Most tests need only the activity; the downgrade test keeps the controller so it can
     * recreate the screen.
     */
    private fun checkout(): FabricCreateSubscriptionActivity = checkoutScreen().get()

    private fun checkoutScreen(): ActivityController<FabricCreateSubscriptionActivity> {
        // GUESTS_OVER is 40; with this value the first test expects $14.99 as the shown package
        // price.
        val intent = Intent(app, FabricCreateSubscriptionActivity::class.java).putExtra("EVENT_ID", eventId).putExtra("GUESTS_OVER", 40)
        val screen = Robolectric.buildActivity(FabricCreateSubscriptionActivity::class.java, intent).setup()
        // Tests start only once createSubscriptionLayout has become visible.
        until { screen.get().findViewById<View>(com.talrovo.R.id.createSubscriptionLayout)!!.visibility == View.VISIBLE }
        return screen
    }

    @Test
    fun checkoutListsTheBackendsOffersWithTheStorePricesAndPicksOneForTheGuestsOver() {
        val activity = checkout()
        val offers = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.talrovo.R.id.rvOffers)!!
        // 5 + 1: five offers and one more row.
        assertEquals(5 + 1, offers.adapter!!.itemCount)
        // Offer names and store prices must both appear somewhere in the list's text.
        assertTrue(texts(offers).containsAll(listOf("Premium, 50 invitations (50 invitations)", "$14.99", "$29.99")))
        assertEquals("$14.99", activity.findViewById<TextView>(com.talrovo.R.id.packagePrice)!!.text.toString())
    }

    @Test
    fun aChosenOfferEndsUnpaidAndTheEventStaysFree() {
        val activity = checkout()
        // No purchase has been given, so pressing next must end in an error dialog.
        activity.findViewById<View>(com.talrovo.R.id.nextButton)!!.performClick()
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Searches the dialog's whole view tree for the error text.
        assertTrue(texts(dialog.window!!.decorView).contains(activity.getString(com.talrovo.R.string.premium_error_before_purchase)))
        // The backend must still see the event as free.
        assertFalse(isPremium())
    }

    @Test
    fun aPurchaseThatTheTestGivesIsValidatedAndLeadsToTheResultPage() {
        val activity = checkout()
        // givePurchase hands the app a premium_sends_50 purchase without any tap; the app then has
        // to validate it and the event must turn premium.
        store().givePurchase("premium_sends_50")
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FrpActivity::class.java.name, next.component!!.className)
        assertEquals(FrpEntryType.MESSAGE_SENT, next.getParcelableExtra<FrpIntents>("INFO_EXTRA")!!.entryType)
        assertTrue(isPremium())
        // Checkout finishes once it has moved on to the result page.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDowngradeConfirmedOpensReviewAndSendAndItsDialogClosesWhenTheScreenIsRecreated() {
        // The controller is kept so the screen can be recreated while the dialog is up.
        val screen = checkoutScreen()
        screen.get().findViewById<View>(com.talrovo.R.id.tvDowngrade)!!.performClick()
        // The downgrade prompt first appears as a DowngradeConfirmDialog fragment.
        until { screen.get().supportFragmentManager.fragments.any { it is DowngradeConfirmDialog } }
        // recreate rebuilds the activity; the fragment must not come back with it.
        val activity = screen.recreate().get()
        until { activity.supportFragmentManager.fragments.none { it is DowngradeConfirmDialog } }

        // After recreation the downgrade is clicked again, and the resulting AlertDialog is
        // confirmed with its positive button.
        activity.findViewById<View>(com.talrovo.R.id.tvDowngrade)!!.performClick()
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming opens review and send and finishes checkout.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(FabricReviewAndSendActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    private fun upsell(): UpsellActivity {
        // A count of 3 sent invitations and the CREATE finish type are carried on to the success
        // and result pages.
        val intent = Intent(app, UpsellActivity::class.java).putExtra("UpsellActivity#eventId", eventId)
            .putExtra("UpsellActivity#numberInvitationsSent", 3).putExtra("UpsellActivity#finishType", FrpEntryType.CREATE)
            .putExtra("UPSELL_TYPE", UpsellType.CREATE_FLOW_UPSELL)
        val activity = open(UpsellActivity::class.java, intent)
        // The upsell counts as ready once its offers list shows a store price.
        until { texts(activity.findViewById(com.talrovo.R.id.offersList)!!).contains("$14.99") }
        return activity
    }

    /**
     * Opens the promo code dialog, types code into its android.R.id.edit field and confirms;
     * callers poll for the outcome.
     */
    private fun enterPromoCode(activity: UpsellActivity, code: String) {
        activity.findViewById<View>(com.talrovo.R.id.promo_code_button)!!.performClick()
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun anUnknownPromoCodeIsRefusedAndAKnownOneApplied() {
        val activity = upsell()
        enterPromoCode(activity, "NOSUCHCODE")
        // NOSUCHCODE brings up the same error text as a failed purchase, and the event stays free.
        until { texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).contains(activity.getString(com.talrovo.R.string.premium_error_before_purchase)) }
        assertFalse(isPremium())
        enterPromoCode(activity, "partyfree")
        // until fails the test if partyfree never makes the event premium.
        until { isPremium() }
    }

    @Test
    fun anUpsellPurchaseThatTheTestGivesLeadsToThePremiumSuccessPage() {
        val activity = upsell()
        // On the upsell, a given purchase must likewise make the event premium and then start the
        // premium success page.
        store().givePurchase("premium_sends_150")
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumSuccessActivity::class.java.name, next.component!!.className)
        assertTrue(isPremium())

        val success = open(PremiumSuccessActivity::class.java, next)
        // The headline fills in later, so the test waits for any text before comparing.
        until { success.findViewById<TextView>(com.talrovo.R.id.headline)!!.text.isNotEmpty() }
        assertEquals("Your invitation is on its way!", success.findViewById<TextView>(com.talrovo.R.id.headline)!!.text.toString())
        // The 3 comes from numberInvitationsSent in upsell().
        assertEquals("Sent to 3 guests.", success.findViewById<TextView>(com.talrovo.R.id.message)!!.text.toString())
        success.findViewById<View>(com.talrovo.R.id.shareLinkButton)!!.performClick()
        // Share starts a chooser whose wrapped intent sits in EXTRA_INTENT; this
        // getParcelableExtra form is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val shared = shadowOf(success).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the event link built from its id.
        assertEquals("https://www.talrovo.com/event/$eventId", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theUpsellIsSkippedToTheResultPage() {
        val activity = upsell()
        // Skip starts the result page at once, so no polling is needed.
        activity.findViewById<View>(com.talrovo.R.id.skipButton)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FrpActivity::class.java.name, next.component!!.className)
        val info = next.getParcelableExtra<FrpIntents>("INFO_EXTRA")!!
        // The result page gets the same event and the CREATE finish type the upsell was opened
        // with.
        assertEquals(eventId to FrpEntryType.CREATE, info.eventId to info.entryType)
        assertTrue(activity.isFinishing)
    }
}

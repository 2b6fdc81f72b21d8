/*
 * Exercises the package screen, the pro-pass checkout and the upsell under Robolectric with
 * StartProgram.Application, using the backend and billing client it wires into Koin. Before each
 * test a user is registered and signed in, and the backend is closed after each test. Screens are
 * opened fully set up; until idles the main looper between checks, so answers posted from
 * background calls reach the UI. Purchases are driven with givePurchase on the billing client, and
 * the result is checked against the backend through the user's profile.
 */
package com.talrovo.android.purchase

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import api.ApiManager
import billing.PlayBillingStandIn
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.prosuccess.ProSuccessActivity
import com.talrovo.android.flows.purchase.selectpackage.SelectPackageActivity
import com.talrovo.android.flows.purchase.upsell.EviteProCheckoutActivity
import com.talrovo.android.flows.purchase.upsell.UpsellActivity
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import purchase.SelectPackageViewModel
import upsell.UpsellType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The package screen and the pro pass checkout, as a signed-in host reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
class CheckoutTest {
    private val app = RuntimeEnvironment.getApplication() as StartProgram.Application
    private val koin get() = GlobalContext.get()

    @Before
    fun signUp() {
        koin.get<IUserRepository>().awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
    }

    @After
    fun close() = app.backend.close()

    private fun <A : Activity> open(type: Class<A>, intent: Intent): A = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Tries at most 500 times, idling the looper before each check and sleeping 10 ms between
     * checks, then fails the test.
     */
    private fun until(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, which includes
     * buttons and edit fields.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun thePackageScreenListsTheBackendsOffersWithTheStorePrices() {
        // The event is created straight through the service, and its id is given to the screen as
        // EVENT_ID.
        val eventId = koin.get<ApiManager>().eviteService.createEvent(Event().apply { title = "Party" }).blockingGet().eventDetails.event.id
        val activity = open(SelectPackageActivity::class.java, Intent(app, SelectPackageActivity::class.java).putExtra("EVENT_ID", eventId))
        // The provider is scoped to the activity, so it returns the same view model and offers
        // data the screen uses.
        val offers = ViewModelProvider(activity)[SelectPackageViewModel::class.java].offers()
        until { offers.value != null }
        // Only offers with a virtualQuantity are compared, each as an offer id paired with the
        // price string the screen shows.
        assertEquals(
            listOf("premium_sends_50" to "$14.99", "premium_sends_150" to "$29.99", "premium_sends_750" to "$89.99"),
            offers.value!!.filter { it.virtualQuantity != null }.map { it.offerId to it.price })
        assertEquals("Choose a package", activity.findViewById<TextView>(R.id.titleText)!!.text.toString())
    }

    @Test
    fun choosingTheProPassStartsTheBillingFlowWhichEndsUnpaid() {
        val activity = open(EviteProCheckoutActivity::class.java, Intent(app, EviteProCheckoutActivity::class.java))
        val buy = activity.findViewById<View>(R.id.purchaseButton)!!
        // The buy button is enabled only once the offer has loaded; without a given purchase the
        // billing flow ends unpaid, shows the error dialog, and leaves the screen open and the
        // user without a pass.
        until { buy.isEnabled }
        assertEquals("$49.99", activity.findViewById<TextView>(R.id.price)!!.text.toString())
        buy.performClick()
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains(activity.getString(R.string.premium_error_before_purchase)))
        assertFalse(activity.isFinishing)
        assertFalse(hasPremiumPass())
    }

    /**
     * The cast gives access to givePurchase on the billing client that GooglePlayRepository holds.
     */
    private fun store() = koin.get<GooglePlayRepository>().billingClient as PlayBillingStandIn

    private fun hasPremiumPass() = koin.get<IUserRepository>().getUserProfile().blockingGet().user.hasPremiumPass

    @Test
    fun aProPassThatTheTestGivesIsValidatedForTheUserAndTheCheckoutEndsWithIt() {
        val activity = open(EviteProCheckoutActivity::class.java, Intent(app, EviteProCheckoutActivity::class.java))
        until { activity.findViewById<View>(R.id.purchaseButton)!!.isEnabled }
        // A purchase of the subscription id is validated for the user; the checkout then finishes,
        // returning the id as OFFER_ID, and the profile reports the pass.
        store().givePurchase("com.talrovo.subscription.evitepro")
        until { activity.isFinishing }
        assertEquals("com.talrovo.subscription.evitepro", shadowOf(activity).resultIntent.getStringExtra("OFFER_ID"))
        assertTrue(hasPremiumPass())
    }

    @Test
    fun theUpsellWithoutAnEventSellsTheProPassAndOpensTheProSuccessPage() {
        // Without an EVENT_ID, the create-flow upsell lists the pro pass; the wait ends when its
        // price shows in the offers list.
        val activity = open(UpsellActivity::class.java, Intent(app, UpsellActivity::class.java).putExtra("UPSELL_TYPE", UpsellType.CREATE_FLOW_UPSELL))
        until { texts(activity.findViewById(R.id.offersList)!!).contains("$49.99") }
        store().givePurchase("com.talrovo.subscription.evitepro")
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val success = open(ProSuccessActivity::class.java, shadowOf(activity).nextStartedActivity)
        // The expected expiry is 365 days from now, formatted as yyyy-MM-dd in the US locale.
        val expiry = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000))
        assertEquals("Your Pro pass is active until $expiry.", success.findViewById<TextView>(R.id.description)!!.text.toString())
        assertTrue(hasPremiumPass())
    }
}

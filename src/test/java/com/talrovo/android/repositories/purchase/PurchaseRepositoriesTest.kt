/*
 * Runs EvitePurchaseRepository against a fresh BackendStandIn and GooglePlayRepository over a
 * billing client from BillingClientFactory. Setup signs Ann up, keeps her user id and creates
 * "Party". Offers come from the server, and store prices come from the billing client after
 * connecting. One test cancels a chosen offer, one validates a purchase handed out by the billing
 * client, and one applies promo codes. Whether the event became premium is always read back from a
 * fresh event fetch.
 */
package com.talrovo.android.repositories.purchase

import android.app.Activity
import android.os.Looper
import api.ApiManager
import backend.BackendStandIn
import billing.BillingClientFactory
import billing.PlayBillingStandIn
import com.android.billingclient.api.BillingClient
import com.google.gson.Gson
import com.talrovo.android.home.awaitSignIn
import com.talrovo.android.legacy.api.jsonobject.Event
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.models.PREFERENCES_NAME
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.SharedPrefsHelper
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.models.v3.purchase.get
import com.talrovo.android.repositories.UserRepository
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** Offers, the billing flow, purchase validation and promo codes through the two purchase repositories. */
@RunWith(RobolectricTestRunner::class)
class PurchaseRepositoriesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn()
    private lateinit var apiManager: ApiManager
    private lateinit var userId: String
    private lateinit var eventId: String
    private lateinit var purchases: EvitePurchaseRepository
    private val play = GooglePlayRepository(BillingClientFactory(app))

    @Before
    fun signUpWithAnEvent() {
        app.getSharedPreferences(PREFERENCES_NAME, 0).edit().putString(ApiManager.BASE_URL_KEY, backend.baseUrl).commit()
        val prefs = SharedPrefsHelper(app, Gson())
        apiManager = ApiManager(app, prefs)
        UserRepository(apiManager, prefs).awaitSignIn { register("Ann", "Lee", "ann@example.com", "secret", true) }
        // Kept for CachedPurchase. The server refuses validation with 403 when the body's user_id
        // differs from the session's user.
        userId = prefs.savedUser.userId
        eventId = apiManager.eviteService.createEvent(Event().apply { title = "Party" }).blockingGet().eventDetails.event.id
        purchases = EvitePurchaseRepository(apiManager, SchedulerConfig())
    }

    @After
    fun close() = backend.close()

    /** Runs the main looper until the single answers (the store and the main scheduler answer there). */
    private fun <T> Single<T>.answer(): TestObserver<T> = test().also { observer ->
        while (observer.valueCount() + observer.errorCount() == 0) { shadowOf(Looper.getMainLooper()).idle(); observer.await(10, java.util.concurrent.TimeUnit.MILLISECONDS) }
    }

    /**
     * Fetches the event again, so the flag reflects what the server granted.
     */
    private fun isPremium() = apiManager.eviteService.getEvent(eventId, false, false).blockingGet().eventDetails.event.isPremium

    private fun offersWithStorePrices(): List<Offer> {
        // The server lists five offers for the platform.
        val offers = purchases.fetchOffersForEvent(eventId).answer().values().single()
        // The store must be connected before product details are asked for.
        assertTrue(play.connectToPlayStore().answer().values().single())
        // Only three of the five offers come back with in-app details, priced as listed.
        val details = play.getGoogleOffers(offers, BillingClient.ProductType.INAPP).answer().values().single()
        assertEquals(listOf("$14.99", "$29.99", "$89.99"), details.map { it.oneTimePurchaseOfferDetails!!.formattedPrice })
        // Keeps the backend offers for which the store returned a product with the same id.
        return offers.filter { offer -> details.any { it.productId == offer.offerId } }
    }

    @Test
    fun aChosenOfferEndsUnpaidAndTheEventStaysFree() {
        val offer = offersWithStorePrices().first()
        val results = play.purchaseObservable.test()
        // A bare activity hosts the billing flow.
        play.purchaseOffer(Robolectric.buildActivity(Activity::class.java).setup().get(), offer)
        // The purchase result is posted to the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // A cancelled flow delivers USER_CANCELED with nothing purchased.
        results.assertValue(BillingClient.BillingResponseCode.USER_CANCELED to null)
        assertFalse(isPremium())
    }

    @Test
    fun aPurchaseThatTheTestGivesIsValidatedByTheBackendOnce() {
        val offers = offersWithStorePrices()
        val results = play.purchaseObservable.test()
        // The cast reaches the billing client's givePurchase, which reports a purchase of that
        // product with no flow and returns it.
        val purchase = (play.billingClient as PlayBillingStandIn).givePurchase("premium_sends_150")
        shadowOf(Looper.getMainLooper()).idle()
        val (code, delivered) = results.values().single()
        assertEquals(BillingClient.BillingResponseCode.OK, code)
        // Maps what the observable delivered back to the matching offer from the list.
        val offer = offers.get(delivered!!)!!

        // receiptData is the purchase's original JSON. The server parses it, checks that its
        // productId is the offer's id, and takes its purchaseToken.
        val cached = CachedPurchase(offerId = offer.offerId!!, eventId = eventId, userId = userId, receiptData = purchase.originalJson, purchaseToken = purchase.purchaseToken)
        // A successful validation makes the server mark the event premium.
        assertEquals("success", purchases.validatePurchase(cached).answer().values().single().message.purchaseStatus)
        assertTrue(isPremium())
        // The same token is refused the second time (RECEIPT_ALREADY_USED), because the server
        // remembers every token it has validated.
        assertTrue(purchases.validatePurchase(cached).answer().errorCount() == 1)
    }

    @Test
    fun aKnownPromoCodeIsAppliedAndAnUnknownOneRefused() {
        // An unknown code gets a 400 with INVALID_PROMO_CODE, and nothing is granted.
        val refused = purchases.applyPromoCode(eventId, "premium_sends_50", "NOSUCHCODE").answer().errors().single()
        assertEquals(400, (refused as HttpException).code())
        assertFalse(isPremium())

        // The server upper-cases codes before lookup, so "partyfree" finds PARTYFREE, which covers
        // the premium_invitation_sends type of premium_sends_50.
        assertEquals("promo_applied", purchases.applyPromoCode(eventId, "premium_sends_50", "partyfree").answer().values().single().message.purchaseStatus)
        assertTrue(isPremium())
    }
}

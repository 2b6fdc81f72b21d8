/*
 * Each call to helper() builds a new SharedPrefsHelper over the same application, so a purchase
 * one instance caches can only be found by another through the stored preferences. The test caches
 * two purchases, looks one up by event, removes it, and checks that only the other is left.
 */
package com.talrovo.android.models

import com.google.gson.Gson
import com.talrovo.android.repositories.purchase.CachedPurchase
import com.talrovo.android.repositories.purchase.PurchaseResults
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefsHelperTest {
    private fun helper() = SharedPrefsHelper(RuntimeEnvironment.getApplication(), Gson())

    @Test
    fun cachedPurchasesOutliveTheHelperUntilUncached() {
        val first = CachedPurchase(offerId = "o1", eventId = "e1", purchaseResult = PurchaseResults.UNKNOWN)
        val second = CachedPurchase(offerId = "o2", eventId = "e2")
        helper().apply { cachePurchase(first); cachePurchase(second) }

        val found = mutableListOf<CachedPurchase>()
        // Only e1's purchase is handed to the callback, and its UNKNOWN result survives being
        // stored and read back.
        helper().checkCachedPurchases("e1") { found += it }
        assertEquals(listOf(first), found)
        assertEquals(PurchaseResults.UNKNOWN, found.single().purchaseResult)

        helper().unCachePurchase(first)
        assertEquals(listOf("e2"), helper().cachedPurchases.map { it.eventId })
    }
}

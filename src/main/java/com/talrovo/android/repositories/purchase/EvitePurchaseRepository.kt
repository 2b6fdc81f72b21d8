/*
 * Fetches purchase offers for an event and validates purchases or applies promo codes through
 * EviteService, read from ApiManager on each access. Offer lists are cached per event and promo
 * code: the first request for a key goes to the network and publishes its result into the entry's
 * subject, and later requests read that subject. Only validation applies the configured schedulers
 * and retries.
 */
package com.talrovo.android.repositories.purchase

import util.ErrorFallback
import util.RxUtils

import com.talrovo.android.legacy.api.EviteService
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.models.v3.purchase.Offer
import com.talrovo.android.models.v3.purchase.PromoCodePayload
import com.talrovo.android.models.v3.purchase.PurchaseResponse
import com.talrovo.android.models.v3.purchase.ValidatePurchasePayload
import com.talrovo.android.repositories.cache.InMemoryApiCache
import com.talrovo.android.viewmodels.Trace

import api.ApiManager

import io.reactivex.Flowable as f_2
import io.reactivex.Single as q_2

import io.reactivex.functions.BiFunction as c_2

class EvitePurchaseRepository(
    private val apiManager: ApiManager,
    private val schedulers: SchedulerConfig
) {

    private val eviteService: EviteService
        get() = apiManager.eviteService

    private val purchasePlatform: String
        get() = PREMIUM_PURCHASE_PLATFORM

    private val cache: InMemoryApiCache<List<Offer>> = InMemoryApiCache()

    fun fetchOffersForEvent(
        eventId: String,
        promoCode: String? = null
    ): q_2<List<Offer>> {

        // The entry exists from this point, before anything subscribes, so for a new key the
        // returned Single must be subscribed for the subject ever to get a value.
        val cacheResult = cache.getOrPut(getCacheKey(eventId, promoCode))

        // A cached key yields the first value its subject holds or later receives, falling back to
        // an empty list only if the subject completes without one.
        val observable = when {
            cacheResult.isNewEntry -> eviteService.getOffers(
                purchasePlatform,
                eventId,
                promoCode,
                "18.0.0"
            )
                .map { it.message }
                .doOnError {
                    Trace("EvitePurchaseRepository.fetchOffersForEvent").log()
                    // Dropping the key on failure makes the next call for it start a fresh network
                    // request.
                    cache.remove(getCacheKey(eventId, promoCode))
                }
                .doOnSuccess { cacheResult.entry.subject.onNext(it) }
            else -> cacheResult.entry.subject
                .take(1)
                .single(emptyList())
        }

        return observable
    }

    /**
     * Validates the given purchase, retrying up to [VALIDATION_RETRY_LIMIT] times when it fails.
     */
    fun validatePurchase(cachedPurchase: CachedPurchase): q_2<PurchaseResponse> {
        val payload =
            ValidatePurchasePayload(
                cachedPurchase.receiptData,
                cachedPurchase.userId,
                purchasePlatform,
                cachedPurchase.eventId,
                cachedPurchase.promoCode,
                cachedPurchase.offerId
            )
        // Each error is zipped with the next number from 1 to VALIDATION_RETRY_LIMIT, logged with
        // that attempt number and the payload, and triggers a resubscription; once the range is
        // used up, retrying stops.
        return eviteService.validatePurchase(payload)
            .let { RxUtils.applySchedulers(it, schedulers) }
            .doOnError(ErrorFallback(-1))
            .retryWhen { observable -> observable.zipWith(f_2.range(1, VALIDATION_RETRY_LIMIT), c_2<Throwable, Int, Int> { e, i -> RxUtils.logError(e, "Error validating purchase, attempt: $i of $VALIDATION_RETRY_LIMIT, payload: $payload"); i }) }
    }

    /**
     * For example, eventId "e1" with promoCode "SPRING" gives "e1_SPRING", while a null and an
     * empty promo code both give "e1_" and share one entry.
     */
    private fun getCacheKey(eventId: String, promoCode: String?): String {
        return "${eventId}_${promoCode ?: ""}"
    }

    fun applyPromoCode(
        eventId: String,
        offerId: String,
        promotionCode: String
    ): q_2<PurchaseResponse> {
        return eviteService.applyPromoCode(
            PromoCodePayload(
                eventId,
                offerId,
                promotionCode,
                purchasePlatform
            )
        )
    }

    fun clearCache() {
        cache.clear()
    }
}

/*
 * Extension helpers over a list of offers: find the offer for a billing purchase, filter by
 * OfferType, suggest a package and check send caps. Package and cap scans return the first fitting
 * offer in list order, so ascending capacity order yields the smallest fit. The cap check combines
 * the event's premium state and pass limits from EventViewModel with each subscription's
 * maxSendsPerEvent.
 */
@file:JvmName("OfferKt")

package com.talrovo.android.models.v3.purchase

import logging.AppLogger
import com.android.billingclient.api.Purchase
import com.talrovo.android.legacy.api.jsonobject.isPremium
import com.talrovo.android.repositories.purchase.shouldUseDebugOffersList
import com.talrovo.android.viewmodels.EventViewModel

/**
 * Matches on the first element of purchase.products; an empty result throws.
 */
fun List<Offer>.get(purchase: Purchase): Offer? = find { it.offerId == purchase.products[0] }

fun List<Offer>.filter(type: OfferType) = filter { it.productType == type.value }

/**
 * Gives the largest cap among offers of that type, counting other types as 0; an empty list gives
 * 0.
 */
fun List<Offer>.getMaxSendsPerEvent(type: OfferType): Int =
    maxOfOrNull { if (it.productType == type.value) it.maxSendsPerEvent else 0 }
        ?: 0

fun List<Offer>.getSuggestedPackage(
    selectedCount: Int,
    sentCount: Int,
    remainingSendsCount: Int = Int.MAX_VALUE,
    includePreviouslySent: Boolean = false,
): OfferSummary {
    val ipp = filter(OfferType.PREMIUM_SENDS)
    val totalCount = selectedCount + sentCount

    // For example, 700 selected plus 100 sent makes 800, which is over 750, so only subscription
    // tiers are tried; if none fits, the result is (-1, "?").
    if (totalCount > OfferInfo.PREMIUM_SENDS_MAX) {
        val ipa = filter(OfferType.PREMIUM_SUBSCRIPTION)

        if (totalCount <= getMaxSendsPerEvent(OfferType.PREMIUM_SUBSCRIPTION)) {
            for ((i, item) in ipa.withIndex()) {
                if (totalCount <= ipa[i].maxSendsPerEvent) {
                    return OfferSummary(ipa[i].maxSendsPerEvent, ipa[i].price ?: "", true)
                }
            }
        }
        return OfferSummary(-1, "?", false)
    }

    if (ipp.isNotEmpty()) {
        // Without includePreviouslySent, only selections beyond the remaining sends count: 300
        // selected with 100 remaining gives 200.
        val countAdjustedToderegisterPrevSent =
            if (includePreviouslySent) totalCount else selectedCount - remainingSendsCount
        for ((i, item) in ipp.withIndex()) {
            // An offer with no virtualQuantity accepts any count but reports 0 invitations.
            if (countAdjustedToderegisterPrevSent <= (item.virtualQuantity ?: Int.MAX_VALUE)) {
                return OfferSummary(
                    ipp[i].virtualQuantity ?: 0,
                    ipp[i].price ?: "",
                    false
                )
            }
        }
    }
    return OfferSummary(2500, "$249.99", false)
}

fun List<Offer>.withinMaxSendLimits(selectedCount: Int, sentCount: Int): Boolean {
    shouldUseDebugOffersList

    val ipa = filter(OfferType.PREMIUM_SUBSCRIPTION)

    if (ipa.isEmpty()) return true

    val newSendCount = selectedCount + sentCount
    val isSubmitted = EventViewModel.eventDetails()?.event?.isPremium ?: false

    // premium events may send up to the pro limit
    if (isSubmitted && newSendCount <= 2500) return true

    // If eventLimits is null, neither branch matches, so the subscription tiers below decide.
    if (EventViewModel.eventLimits()?.hasPremiumPass == false
        && (newSendCount + 1) > Offer.EVITE_FREE_MAX_SENDS
    ) {

        return false
    } else if (
        EventViewModel.eventLimits()?.hasPremiumPass == true
        && (newSendCount + 1) > Offer.EVITE_PRO_MAX_SENDS
    ) {
        return false
    }

    for ((i, item) in ipa.withIndex()) {
        AppLogger.log("[offers] checking ${newSendCount} against max send limit of ${ipa[i].maxSendsPerEvent}")

        // The +1 leaves room for one more send: with a 1000 cap, 999 passes and 1000 fails.
        if (newSendCount + 1 <= ipa[i].maxSendsPerEvent) {
            return true
        }
    }

    return false
}

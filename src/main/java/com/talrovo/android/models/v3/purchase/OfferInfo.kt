/*
 * Total send count above which only subscriptions are suggested.
 */
package com.talrovo.android.models.v3.purchase

class OfferInfo {
    companion object {
        const val PREMIUM_SENDS_MAX = 750
    }
}

/*
 * Suggested package: invitation count, display price and subscription flag.
 */
package com.talrovo.android.models.v3.purchase

data class OfferSummary(val numberOfInvitations: Int, val priceString: String, val isEvitePro: Boolean)

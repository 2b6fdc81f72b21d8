/*
 * Holds top-level purchase settings: platform names, the validation retry limit and two mutable
 * flags.
 */
package com.talrovo.android.repositories.purchase

var shouldUseDebugOffersList = false
var shouldValidatePurchase = true
const val DEBUG_PREMIUM_PURCHASE_PLATFORM = "debug_google_play_store"
const val PREMIUM_PURCHASE_PLATFORM = "google_play_store"
const val VALIDATION_RETRY_LIMIT = 5

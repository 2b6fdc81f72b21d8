/*
 * Maps offer categories to the productType strings that the list helpers filter on.
 */
package com.talrovo.android.models.v3.purchase

enum class OfferType(val value: String) {
    PREMIUM_SENDS("premium_invitation_sends"),
    PREMIUM_SUBSCRIPTION("premium_pass_subscription")
}

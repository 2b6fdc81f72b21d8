package com.talrovo.android.models.event

import androidx.annotation.Keep

/**
 * Sealed, so every subclass lives in this package and module, and a when over events can be
 * exhaustive. Subclasses override tag instead of only passing it up.
 */
sealed class AnalyticsEvent(
    open val tag: String
) {
    sealed class InvitationAnalyticsEvent(
        open val eventId: String? = null,
        name: String, override val tag: String,
        extras: Map<String, Any>? = null,
        eventType: String
    ) : AnalyticsEvent(tag) {
        /**
         * Tapped Edit button in Exit Modal going to checkout page
         */
        @Keep
        data class CheckoutExitModalEditingTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "checkoutExitModalEditingTap", tag, eventType = "tapEvent")

        /**
         * Pro banner tapped in my account page
         */
        @Keep
        data class MyAccountProBannerTap(
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(name = "myAccountProBannerTap", tag = tag, eventType = "tapEvent")

        /**
         * Pro banner tapped in events list page
         */
        @Keep
        data class MyEventsProBannerTap(
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(name = "myEventsProBannerTap", tag = tag, eventType = "tapEvent")


        /**
         * X was clicked in the add guests event limit upgrade prompt
         */
        @Keep
        data class AddGuestsUpgradeCloseTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsUpgradeCloseTap", tag, eventType = "tapEvent")

        /**
         * No thanks was clicked on the prompt to upgrade when adding beyond guest count
         */
        @Keep
        data class AddGuestsUpgradeNoTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsUpgradeNoTap", tag, eventType = "tapEvent")

        /**
         * Upgrade now button was clicked on the prompt to upgrade when adding beyond guest count
         */
        @Keep
        data class AddGuestsUpgradeAcceptTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsUpgradeAcceptTap", tag, eventType = "tapEvent")
    }
}

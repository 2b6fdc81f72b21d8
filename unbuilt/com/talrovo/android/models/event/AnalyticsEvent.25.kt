package com.talrovo.android.models.event

// Invitation analytics event variants for checkout and event overview screens.
sealed class AnalyticsEvent(open val tag: String) {
    /**
     * Sealed, so a `when` over these variants is exhaustive and must handle each one. Subclasses
     * override `eventId` and `tag` and also pass them up, so both levels hold the same values.
     */
    sealed class InvitationAnalyticsEvent(open val eventId: String, action: String, override val tag: String, category: String? = null, label: String? = null) :
            AnalyticsEvent(tag) {
        /**
         * The Checkout variants share one shape, but data-class equality also compares the type,
         * so equal fields in different variants are never equal.
         */
        data class CheckoutKeepPremiumTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) :
            InvitationAnalyticsEvent(
                action = "tapEvent",
                tag = tag,
                eventId = eventId,
            )

        data class CheckoutPurchaseSendCTATap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) :
            InvitationAnalyticsEvent(
                action = "tapEvent",
                tag = tag,
                eventId = eventId,
            )

        data class CheckoutBackFromPurchaseTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) :
            InvitationAnalyticsEvent(
                action = "tapEvent",
                tag = tag,
                eventId = eventId,
            )

        data class CheckoutExitTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) :
            InvitationAnalyticsEvent(
                action = "tapEvent",
                tag = tag,
                eventId = eventId,
            )

        /**
         * The only variant where `webUrlPath` is optional and there is no `qaDataLocator`.
         */
        data class EventOverviewLoad(override val eventId: String, override val tag: String, val webUrlPath: String = "") : InvitationAnalyticsEvent(
            action = "screenLoad",
            tag = tag,
            eventId = eventId,
        )

        data class EventOverviewTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String) : InvitationAnalyticsEvent(
            action = "tapEvent",
            tag = tag,
            eventId = eventId,
        )
    }
}

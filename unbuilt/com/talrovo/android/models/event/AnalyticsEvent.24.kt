package com.talrovo.android.models.event

/**
 * tag is overridden in every subclass, so an init block here that reads tag would see the subclass
 * field before it is assigned, which is null at runtime. Being sealed, a when over these events is
 * exhaustive.
 */
sealed class AnalyticsEvent(
    val eventType: String,
    open val tag: String
) {

    /*------------------------------------------------------------------------------------------*/
    /*-- Invitation Analytics Events ---------------------------------------------*/
    /*------------------------------------------------------------------------------------------*/
    sealed class InvitationAnalyticsEvent constructor(
        open val eventId: String,
        eventType: String,
        override val tag: String
    ) : AnalyticsEvent(
        eventType,
        tag
    ) {
        /**
         * All six taps send the same eventType "tapEvent", so only the class tells them apart. As
         * data classes, taps with equal fields compare equal.
         */
        data class UpsellScreenExitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class CheckoutPreviewTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class CheckoutShowDetailsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class CheckoutDowngradeTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class CheckoutHideDetailsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class CheckoutRevertToBasicTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

    }
}

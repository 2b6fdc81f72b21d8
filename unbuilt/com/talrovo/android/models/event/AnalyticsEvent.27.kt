package com.talrovo.android.models.event

/**
 * tag is open so data subclasses can redeclare it and include it in their equals.
 */
abstract class AnalyticsEvent(open val tag: String) {

    // Events raised from the invitation screens; subclasses override eventId and tag with their own values.
    abstract class InvitationAnalyticsEvent(
        open val eventId: String,
        val eventName: String,
        override val tag: String
    ) : AnalyticsEvent(
        tag
    ) {

        /**
         * All three tap events share eventName "tapEvent", so only the class, qaDataLocator and
         * webUrlPath tell them apart.
         */
        data class InvitationViewPollSubmitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class InvitationViewWTBViewListTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class InvitationViewWhoIsComingShareTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
            val shareMethod: String
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Unlike the tap events, eventName here is fixed to "free_add_to_cart".
         */
        data class FreeAddToCart(
            override val eventId: String,
            val webUrlPath: String,
            val eventType: String,
            val origin: String,
            val isFabric: Boolean,
            val isPremium: Boolean,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "free_add_to_cart", tag)

        /**
         * webUrlPath may be omitted and is then an empty string.
         */
        data class FabricCreateScreenLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)
    }
}

package com.talrovo.android.models.event

import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.repositories.purchase.CachedPurchase

/**
 * Sealed, so a `when` over events must handle every subclass. Category defaults to "legacy" unless
 * a subclass supplies one.
 */
sealed class AnalyticsEvent(
    open val name: String = "",
    open val tag: String = "",
    open val screenName: String? = null,
    open var category: String = "legacy"
) {
    /**
     * Only name and tag are passed up. screenName and category are overridden here, so reads
     * through an AnalyticsEvent reference return this class's values.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String = "",
        override val name: String,
        override val tag: String = "",
        override val screenName: String? = null,
        override var category: String = "legacy"
    ) : AnalyticsEvent(name, tag) {
        /**
         * Category is fixed to "tapEvent". webUrlPath stays empty unless given.
         */
        data class HomePageCarousel(
            override val eventId: String,
            override val tag: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String = "",
            val qaDataLocator: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "homePageCarousel",
            tag = tag,
            category = "tapEvent"
        )

        /**
         * Gives no category, so it reads "legacy".
         */
        data class SaveDraft(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "eventDraftSaved",
            tag = tag
        )

        data class PurchaseSuccess(
            override val eventId: String,
            val purchase: CachedPurchase,
            val eventDetails: EventDetails?,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "purchase",
            tag = tag
        )

        data class AddToCart(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "add_to_cart",
            tag = tag
        )

        /**
         * Category overrides the inherited property, so reads return the caller's value rather
         * than the "tapEvent" passed up.
         */
        data class SendToGuests(
            override var category: String,
            override val eventId: String,
            val guestCount: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "sendToGuests",
            tag = tag,
            category = "tapEvent"
        )

        data class SubmitRsvp(
            override var category: String,
            override val eventId: String,
            val rsvpResponse: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "sendRsvp",
            tag = tag,
            category = "tapEvent"
        )
    }

}

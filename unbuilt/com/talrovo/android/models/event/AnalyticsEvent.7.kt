package com.talrovo.android.models.event

sealed class AnalyticsEvent(
    open val tag: String,
    open val screenName: String,
    open var category: String,
) {


    /**
     * Subclasses that override tag, screenName or category hide the values passed up here, so
     * these defaults only show for properties a subclass leaves alone.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        private val eventName: String,
        tag: String = "",
        screenName: String = "",
        category: String = "",
    ) : AnalyticsEvent(tag, screenName, category) {


        /**
         * Only eventId and the name go up, yet tag and category still read as given here because
         * both are overridden.
         */
        data class QMessageTypeSelected(
            override var category: String,
            override val eventId: String,
            val messageType: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "messageTypeSelected")

        data class ViewInvitationActivity(
            override val eventId: String,
            val action: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "viewInvitationActivity", tag)

        data class PackagePurchased(
            val defaultPackage: String,
            val selectedPackage: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "packagePurchased", tag)

        data class SendGiftCard(
            override val eventId: String,
            override val tag: String,
            override val screenName: String
        ) : InvitationAnalyticsEvent(eventId, "sendGiftCardTap", tag, screenName)

        /**
         * category is not overridden here, so it starts as "tapEvent", stays mutable, and is left
         * out of equals, hashCode and copy.
         */
        data class AddToCalendar(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationAddToCalendarTap", tag, category = "tapEvent")

        data class ViewMapTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationViewMapTap", tag, category = "tapEvent")

        data class SeeAllGuestsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationSeeAllGuestsTap", tag, category = "tapEvent")

    }

}

package com.talrovo.android.models.event

/**
 * Sealed, so a when over events can be exhaustive without an else branch. eventName and eventType
 * are the strings sent, and properties may be null.
 */
sealed class AnalyticsEvent(
    val eventName: String,
    open val tag: String,
    val properties: Map<String, String>?,
    val eventType: String
) {

    /**
     * No subclass here passes properties, so it stays null, and webUrlPath and qaDataLocator live
     * only as data class fields.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        eventName: String,
        override val tag: String,
        properties: Map<String, String>? = null,
        eventType: String
    ) : AnalyticsEvent(eventName, tag, properties, eventType) {

        /**
         * Data class equality covers only the four constructor fields. eventName and eventType are
         * fixed per class.
         */
        data class WhoIsComingRsvpYesTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingRSVPYesTap", tag, eventType = "tapEvent")

        data class WhoIsComingRsvpNoTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingRSVPNoTap", tag, eventType = "tapEvent")

        data class WhoIsComingRsvpMaybeTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingRSVPMaybeTap", tag, eventType = "tapEvent")

        /**
         * The sent name is whoiscomingRSVPNoReplyTap and is not taken from the class name.
         */
        data class WhoIsComingRsvpNotRepliedTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingRSVPNoReplyTap", tag, eventType = "tapEvent")

        data class WhoIsComingAddGuestsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whoiscomingAddGuestsTap", tag, eventType = "tapEvent")

        data class InvitationGiftRegistryTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationGiftRegistryTap", tag, eventType = "tapEvent")
    }
}

package com.talrovo.android.models.event

/**
 * Sealed, so every subtype is declared here and a `when` over AnalyticsEvent can be exhaustive;
 * adding a subtype breaks such `when`s until it is handled.
 */
sealed class AnalyticsEvent(
    val eventName: String,
    open val tag: String,
    val properties: Map<String, Any>? = null,
    val eventType: String
) {

    /**
     * eventId and tag are open so the data subclasses can redeclare them as constructor
     * properties, which puts them in equals, hashCode and toString.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        eventName: String,
        override val tag: String,
        properties: Map<String, Any>? = null,
        eventType: String
    ) : AnalyticsEvent(eventName, tag, properties, eventType) {

        /**
         * Each tap event below passes eventType "tapEvent" and no properties, so properties stays
         * null.
         */
        data class InvitationGiftingTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationGiftingTap", tag, eventType = "tapEvent")

        data class InvitationRSVPYesTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPYesTap", tag, eventType = "tapEvent")

        data class InvitationRSVPNoTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPNoTap", tag, eventType = "tapEvent")

        data class InvitationRSVPNoSubmitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPNoSubmitTap", tag, eventType = "tapEvent")

        data class InvitationRSVPYesSubmitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPYesSubmitTap", tag, eventType = "tapEvent")

        data class InvitationRSVPMaybeSubmitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "invitationRSVPMaybeSubmitTap", tag, eventType = "tapEvent")
    }

}

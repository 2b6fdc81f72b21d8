package com.talrovo.android.models.event

/**
 * tag is open so data subclasses can redeclare it as a constructor property; they pass the same
 * value up.
 */
sealed class AnalyticsEvent(open val tag: String) {

    /**
     * Each subclass fixes name and passes its own eventId and tag up. None sets extra, so it stays
     * null. webUrlPath and qaDataLocator exist only on the subclasses and can't be read through
     * this type.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        val name: String,
        override val tag: String,
        val extra: JsonPayload? = null,
        val type: String = "tapEvent",

        ) : AnalyticsEvent(tag) {

        // RSVP
        data class InvitationRSVPYesKidsIncrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationRSVPYesKidsIncrement",tag = tag, type = "tapEvent")

        data class InvitationRSVPYesKidsDecrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationRSVPYesKidsDecrement",tag = tag, type = "tapEvent")

        /**
         * The sent name ends in "Tap", but the class name does not.
         */
        data class InvitationRSVPMaybeAddComment(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationRSVPMaybeAddCommentTap",tag = tag, type = "tapEvent")

        data class InvitationRSVPYesAddComment(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationRSVPYesAddCommentTap",tag = tag, type = "tapEvent")

        data class InvitationSettingsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationSettingsTap",tag = tag, type = "tapEvent")

        data class InvitationMessagesTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId = eventId,"invitationMessagesTap",tag = tag, type = "tapEvent")

    }
}

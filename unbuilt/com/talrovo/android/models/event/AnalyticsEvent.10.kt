package com.talrovo.android.models.event

// Invitation RSVP analytics events carry an event id, a web URL path,
// a QA data locator and a tag.
sealed class AnalyticsEvent(
    open val tag : String
) {
    /**
     * Every subclass fixes name and category in its super call, so a sender can read them here
     * without matching on the concrete type. No subclass shown passes info, so it stays null.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        open val name: String,
        override val tag: String,
        open val info: String? = null,
        open val category: String,
    ) : AnalyticsEvent(tag) {

        /**
         * The generated equals, hashCode and copy cover only eventId, webUrlPath, qaDataLocator
         * and tag. Two different event kinds holding the same values are still unequal because
         * their classes differ. The name string matches the class name with a lowercase first
         * letter.
         */
        data class InvitationRSVPMaybeAdultsIncrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPMaybeAdultsIncrement",
            category = "tapEvent",
        )

        data class InvitationRSVPMaybeAdultsDecrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPMaybeAdultsDecrement",
            category = "tapEvent",
        )

        data class InvitationRSVPMaybeKidsIncrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPMaybeKidsIncrement",
            category = "tapEvent",
        )

        data class InvitationRSVPMaybeKidsDecrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPMaybeKidsDecrement",
            category = "tapEvent",
        )

        data class InvitationRSVPYesAdultsIncrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPYesAdultsIncrement",
            category = "tapEvent",
        )

        data class InvitationRSVPYesAdultsDecrement(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(
            tag = tag,
            eventId = eventId,
            name = "invitationRSVPYesAdultsDecrement",
            category = "tapEvent",
        )

    }
}

package com.talrovo.android.models.event

/**
 * Sealed, so a `when` over these events must cover every subclass, and adding a subclass makes
 * non-exhaustive `when` expressions fail to compile.
 */
sealed class AnalyticsEvent(open val tag: String) {

    /**
     * Every subclass here passes "screenLoad" as eventType, so each one describes a screen load.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        eventType: String,
        override val tag: String,
    ) : AnalyticsEvent(tag) {

        /**
         * As data classes, equality and hashCode use only eventId, tag and webUrlPath, so two
         * loads with the same values compare equal.
         */
        data class CreateContact(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        data class PlusCreatePackagesLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        data class FRPSentLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        data class PlusCreateStartLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        data class PlusCreateWriteLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        data class PlusCreateInviteLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        data class EventSendConfirmationLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = "",
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)
    }

}

package com.talrovo.android.models.event

// Invitation message and donate tap events. Each is a data class that carries an event id,
// a web URL path, a QA data locator and a tag, and is reported as a "tapEvent".
sealed class AnalyticsEvent(
        open val tag: String,
) {
    /**
     * Subclasses pass the event type, and none below supplies label or value, so both stay null.
     * The event type is private, so no subclass's equals or toString includes it.
     */
    sealed class InvitationAnalyticsEvent(
            open val eventId: String,
            private val eventType: String,
            override val tag: String,
            private val label: String? = null,
            private val value: String? = null,
    ) : AnalyticsEvent(tag) {

        /**
         * Equality and copy() cover only eventId, webUrlPath, qaDataLocator and tag, so two taps
         * with the same four values compare equal.
         */
        data class InvitationViewNewMessageTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class InvitationViewGuestToHostMessageTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class InvitationViewGuestToGuestMessageTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class InvitationViewMessageGuestSendTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class InvitationViewSelectGuestsCancelTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Only the class tells these taps apart, so a donate tap never equals a message tap with
         * identical values.
         */
        data class InvitationViewDonateTap(
                override val eventId: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)
    }
}

package com.talrovo.android.models.event

/**
 * Sealed, so a when over these events must list every subclass declared here, and adding one
 * breaks such exhaustive matches until they handle it.
 */
sealed class AnalyticsEvent(open val tag: String) {

    /**
     * eventId and tag are open so each data class redeclares them in its own constructor, which
     * puts them in that class's equals, hashCode and copy.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        name: String,
        override open val tag: String,
        data: String? = null,
        kind: String
    ) : AnalyticsEvent(tag) {

        /**
         * kind is passed by name because data sits before it and keeps its null default.
         */
        data class AddGuestsImportEditOneTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsImportEditOneTap", tag, kind = "tapEvent")

        data class AddGuestsImportDeleteOneTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsImportDeleteOneTap", tag, kind = "tapEvent")

        data class AddGuestsSortPastEventsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsSortPastEventsTap", tag, kind = "tapEvent")

        data class AddGuestsPaginatePastEventsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsPaginatePastEventsTap", tag, kind = "tapEvent")

        data class AddGuestsPaginateAddressBookGuestsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsPaginateAddressBookGuestsTap", tag, kind = "tapEvent")

        data class AddGuestsPaginateGuestListTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "addGuestsPaginateGuestListTap", tag, kind = "tapEvent")
    }

}

package com.talrovo.android.models.event

/**
 * Sealed, so a `when` over events must cover every subclass. tag is open so each subclass supplies
 * its own value.
 */
sealed class AnalyticsEvent(open val tag: String) {
    /**
     * Subclasses redeclare eventId and tag in their own constructors, so those values take part in
     * each data class's equals, hashCode, toString and copy, alongside webUrlPath and
     * qaDataLocator.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        name: String,
        override val tag: String,
        category: String? = null,
        action: String = "tapEvent"
    ) :
        AnalyticsEvent(tag) {

        /**
         * Each tap event passes a fixed name string. Two instances are equal only when all four
         * properties match.
         */
        data class AddGuestsGuestOptionsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsGuestOptionsTap", tag, action = "tapEvent"
        )

        data class AddGuestsImportEviteAddressBookTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsImportEviteAddressBookTap", tag, action = "tapEvent"
        )

        data class AddGuestsImportContactsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsImportContactsTap", tag, action = "tapEvent"
        )

        data class AddGuestsAddressBookSelectAllTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsAddressBookSelectAllTap", tag, action = "tapEvent"
        )

        data class AddGuestsPhoneContactsSelectAllTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsPhoneContactsSelectAllTap", tag, action = "tapEvent"
        )

        data class AddGuestsImportDeleteAllTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId, "addGuestsImportDeleteAllTap", tag, action = "tapEvent"
        )
    }
}

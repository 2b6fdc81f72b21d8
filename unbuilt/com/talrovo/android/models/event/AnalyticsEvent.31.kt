package com.talrovo.android.models.event

/**
 * Sealed, so every subtype is declared in this module and a `when` over events can be exhaustive
 * without an else branch.
 */
sealed class AnalyticsEvent(open val tag: String) {

    /**
     * name, extra and type are private, so only this class body can read them. Each subtype fixes
     * its own name string, and no subtype sets extra, so it stays null.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        private val name: String,
        override val tag: String,
        private val extra: String? = null,
        private val type: String = "tapEvent"
    ) : AnalyticsEvent(tag) {
        /**
         * webUrlPath and qaDataLocator live only on the subtype and never reach the base.
         * Data-class equality covers eventId, webUrlPath, qaDataLocator and tag, but not name.
         */
        data class AddGuestsPastEventTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "addGuestsPastEventTap",
                tag = tag,
                type = "tapEvent"
            )

        data class AddGuestsNewGuestAddTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "addGuestsNewGuestAddTap",
                tag = tag,
                type = "tapEvent"
            )

        data class AddGuestsPaginatePastEventGuestsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            name = "addGuestsPaginatePastEventGuestsTap",
            tag = tag,
            type = "tapEvent"
        )

        data class AddGuestsSortGuestListTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "addGuestsSortGuestListTap",
                tag = tag,
                type = "tapEvent"
            )

        data class AddGuestsPastEventGuestsSelectAllTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "addGuestsPastEventGuestsSelectAllTap",
                tag = tag,
                type = "tapEvent"
            )

        data class CheckoutExitModalExitTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(
                eventId = eventId,
                name = "checkoutExitModalExitTap",
                tag = tag,
                type = "tapEvent"
            )
    }
}

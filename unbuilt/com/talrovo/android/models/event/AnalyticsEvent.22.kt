package com.talrovo.android.models.event

sealed class AnalyticsEvent(open val tag: String, open var category: String) {

    // eventName is the analytics action reported for the event; category and label fall back to defaults
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        val eventName: String,
        override val tag: String,
        override var category: String = "",
        val label: String? = null
    ) : AnalyticsEvent(tag, category) {
        /**
         * No subclass here passes a label, so label is always null for them.
         */
        data class FreeEventCreated(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(eventId, "freeEventCreated", tag)

        data class AddGuests(override val eventId: String, override val tag: String) :
            InvitationAnalyticsEvent(eventId, "eventAddGuests", tag)

        /**
         * Reports the same "screenLoad" name as EventDraftConfirmationLoad, so only the subclass
         * type and webUrlPath tell the two apart.
         */
        data class PostStepSixUpsell(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) :
            InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * category is overridden here, so reads through the base type return this value, not the
         * "" default passed up to the base constructor.
         */
        data class SaveAndSendLater(
            override val eventId: String,
            override var category: String,
            val numberSavedGuests: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(eventId, "saveAndSendLater", tag)

        data class UpsellSkipOrBack(
            override val eventId: String,
            override var category: String,
            val action: String,
            override val tag: String
        ) :
            InvitationAnalyticsEvent(eventId, "removeAdsNavTap", tag)

        data class UserSelectPackageScreen(
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "userSelectPackageScreen", tag)

        data class EventDraftConfirmationLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

    }
}

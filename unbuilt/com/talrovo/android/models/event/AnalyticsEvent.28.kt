package com.talrovo.android.models.event

/**
 * tag is open so each subclass can redeclare it as its own constructor property.
 */
sealed class AnalyticsEvent(open val tag: String) {

    /**
     * Unless a subclass overrides them, category is the Interactions value and kind is "event";
     * only the name differs between subclasses.
     */
    abstract class InvitationAnalyticsEvent(open override val eventId: String,
                                            name: String,
                                            override val tag: String,
                                            category: String? = Companion.Category.Interactions.value,
                                            kind: String? = "event") : AnalyticsEvent(tag) {
        data class InvitationCreate(
                override val eventId: String,
                val webUrlPath: String,
                val eventType: String,
                val origin: String,
                val isFabric: Boolean,
                val isPremium: Boolean, override val tag: String)
            : InvitationAnalyticsEvent(eventId, "invitation_create", tag)


        data class FreeFlowReviewAndSendScreenLoad(override val eventId: String, override val tag: String, val webUrlPath: String = "")
            : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        /**
         * Here "tapEvent" is passed as the name, not the kind, so kind stays "event"; webUrlPath
         * defaults to an empty string.
         */
        data class FreeFlowReviewAndSendTap(override val eventId: String, override val tag: String, val webUrlPath: String = "",
                                            val qaDataLocator: String)
            : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * The add-guests taps each keep their own name and set kind to "tapEvent" instead of the
         * default.
         */
        data class AddGuestsEventGuestListTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String)
            : InvitationAnalyticsEvent(eventId, "addGuestsEventGuestListTap", tag, kind = "tapEvent")

        data class AddGuestsImportGuestsTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String)
            : InvitationAnalyticsEvent(eventId, "addGuestsImportGuestsTap", tag, kind = "tapEvent")

        data class AddGuestsNewGuestContactTap(override val eventId: String, val webUrlPath: String, val qaDataLocator: String, override val tag: String)
            : InvitationAnalyticsEvent(eventId, "addGuestsNewGuestContactTap", tag, kind = "tapEvent")

    }
}

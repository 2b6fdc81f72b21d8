package com.talrovo.android.models.event

// Invitation event types for guest and RSVP taps, each holding a category, an event id and a tag.
sealed class AnalyticsEvent() {

    /**
     * Constructor arguments here are plain parameters, not properties. Each subclass fixes its own
     * action string and leaves category and label at their defaults.
     */
    abstract class InvitationAnalyticsEvent(
        eventId: String,
        action: String,
        tag: String,
        category: String = "Invitation",
        label: String? = null
    ) : AnalyticsEvent() {

        /**
         * Equality, hashCode and copy() cover only category, eventId and tag. The action is tied
         * to the class, so copy() can never change it.
         */
        data class EventSummaryGuestItemTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whosComing_seeAllCardTap", tag)

        /**
         * category is a var, so it can be reassigned after construction. The action literal stays
         * fixed.
         */
        data class RsvpYesTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_yesTap", tag)

        data class RsvpMaybeTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_maybeTap", tag)

        data class RsvpNoTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_noTap", tag)

        data class RsvpAddAdultTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_addAdultTap", tag)

        data class RsvpRemoveAdultTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_removeAdultTap", tag)

        data class RsvpAddChildTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_addChildTap", tag)

        data class RsvpRemoveChildTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_removeChildTap", tag)
    }
}

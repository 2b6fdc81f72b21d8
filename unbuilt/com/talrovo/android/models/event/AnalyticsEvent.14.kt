package com.talrovo.android.models.event

// Analytics events; each invitation event is a data class with its own category, event id and tag.
sealed class AnalyticsEvent {

    abstract val tag: String
    /**
     * A var, so it can be reassigned after construction; data classes include it in equals and
     * hashCode, so changing it changes both.
     */
    abstract var category: String

    // action is the analytics action name reported for the event
    sealed class InvitationAnalyticsEvent(open val eventId : String, private val action : String, override val tag : String) : AnalyticsEvent(){

        /**
         * Each subclass fixes its action string, so callers only supply category, eventId and tag,
         * and the type alone decides the reported action.
         */
        data class GiftingAmazonButton(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, action = "gifting_amazonButtonTap", tag = tag)

        data class GiftingTargetButton(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, action = "gifting_targetButtonTap", tag = tag)

        data class GiftingAskHostButton(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, action = "gifting_askTheHostTap", tag = tag)

        /**
         * Position is the only extra field, and it also takes part in data class equality.
         */
        data class GiftingViewRegistryButton(override var category : String, val position: Int, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, action = "gifting_viewRegistryTap", tag = tag)

        data class GiftingDiaperButton(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, action = "gifting_diaperRegistryTap", tag = tag)

        data class EventSummaryMoreTap(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, action = "more_tap", tag = tag)

        data class EventSummaryInvitationTap(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, action = "details_invitationTap", tag = tag)

        data class EventSummaryMessagesTap(override var category : String, override val eventId : String, override val tag : String) : InvitationAnalyticsEvent(eventId = eventId, action = "details_messagesTap", tag = tag)
    }
}

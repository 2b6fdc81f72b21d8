package com.talrovo.android.models.event

/**
 * Subclasses redeclare tag and category. Reading either one returns the most-derived override, not
 * the value handed up to this constructor, whose category defaults to an empty string.
 */
sealed class AnalyticsEvent(
    open val tag: String,
    open var category: String = ""
) {

    /**
     * Only tag is passed up, so the base category keeps its empty default while this class's own
     * category property holds the given value.
     */
    class LastClicked(
        override val tag: String,
        override var category: String
    ) : GenericClickAnalyticsEvent(tag)

    /**
     * The base constructor gets the raw tag. This class's tag getter returns it after
     * underscoreCompatibleTag, unless a subclass overrides tag again.
     */
    abstract class GenericClickAnalyticsEvent(convertMeTag: String) : AnalyticsEvent(convertMeTag) {
        override val tag = underscoreCompatibleTag(convertMeTag)
    }

    /**
     * Each subclass fixes eventName and passes its own tag as invitationStatus. For example,
     * RsvpSendTap with eventId "42" and tag "x" builds "42_attendModal_sendRSVPTap_x". Impression
     * subclasses take no category, so theirs stays an empty string.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        eventName: String,
        invitationStatus: String,
        // Combined tag built from the event id, event name and status unless given explicitly
        override val tag: String = "${eventId}_${eventName}_$invitationStatus",
        override var category: String = ""
    ) : AnalyticsEvent(tag, category) {

        /**
         * Sends event indicating that the RSVP button on the modal has been tapped
         */
        data class RsvpSendTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "attendModal_sendRSVPTap", tag)

        /**
         * Sends event indicating that a user tapped on the registry link from the RSVP modal
         */
        data class RsvpSuccessRegistryTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "RSVPSuccess_registryTaps", tag)

        /**
         * Sends event indicating that a user viewed the registry link text in the RSVP modal
         */
        data class RsvpSuccessRegistryImpression(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "RSVPSuccess_registryImpressions", tag)

        /**
         * Sends event indicating that a user tapped the "Buy your gift now!" link from the
         * post RSVP Amazon gifting module.
         */
        data class RsvpSuccessAmazonGiftingTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "RSVPSuccess_AmznGiftingTaps", tag)

        /**
         * Sends event indicating that a user viewed the "Buy your gift now!" link from the
         * post RSVP Amazon gifting module.
         */
        data class RsvpSuccessAmazonGiftingImpression(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "RSVPSuccess_AmznGiftingImpressions", tag)

        /**
         * Sends event indicating that a user viewed the gifting toast message.
         */
        data class GiftingToastImpression(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "GiftingToast_Impressions", tag)

        /**
         * Sends event indicating that a user tapped the "Buy your gift now" link from the gifting toast message.
         */
        data class GiftingToastBuyYourGiftNow(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "GiftingToast_BuyYourGiftNow", tag)

        /**
         * Sends event indicating that a user tapped the "Ask the host" link from the gifting toast message.
         */
        data class GiftingToastAskTheHost(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "GiftingToast_AskTheHost", tag)
    }

}

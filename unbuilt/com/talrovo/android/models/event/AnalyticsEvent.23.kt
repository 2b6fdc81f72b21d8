package com.talrovo.android.models.event

sealed class AnalyticsEvent(private val tag: String) {

    /**
     * Subclasses override eventId and tag with the same values they pass in here, so each value is
     * stored both by the override and by this constructor.
     */
    abstract class InvitationAnalyticsEvent(
        open val eventId: String,
        val eventType: String,
        open val tag: String,
        val extra1: String? = null,
        val extra2: String? = null,
    ) : AnalyticsEvent(tag) {

        /**
         * Every upsell tap sends "tapEvent" with null extras. Data-class equals, hashCode and
         * toString use only the four constructor fields, so eventType and the extras never count.
         */
        data class UpsellScreenEnvelopsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        /**
         * Has the same fields as UpsellScreenEnvelopsTap, but equal values here never compare
         * equal to it, because data-class equals also checks the class.
         */
        data class UpsellScreenRemoveAdsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class UpsellScreenRemoveGiftsTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class UpsellScreenShareableLinksTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class UpsellScreenPremiumUpgradeTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)

        data class UpsellScreenDeclineTap(
            override val eventId: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "tapEvent", tag)
    }

}

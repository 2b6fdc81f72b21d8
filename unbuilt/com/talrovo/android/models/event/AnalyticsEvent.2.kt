package com.talrovo.android.models.event

/**
 * Sealed, so a when over analytics events must handle every subclass. Category is a var and can be
 * changed after the event is built.
 */
sealed class AnalyticsEvent(open val tag: String, open var category: String?) {

    /**
     * Every subclass shown passes null for category, so it stays null until something assigns it.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        name: String,
        override val tag: String,
        override var category: String?,
        type: String
    ) : AnalyticsEvent(tag, category) {

        /**
         * As a data class, its equality and hashCode use only eventId and tag; the fixed name and
         * type strings play no part in them.
         */
        data class EditInvitation(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "viewInvitationEdit", tag, null, "tapEvent")

        data class HomePageCarouselTemplateTap(
            override val eventId: String,
            val templateId: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "homePageCarouseltemplatetap", tag, null, "tapEvent")

        data class HomePageCarouselBrowseFeaturedCTA(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "homePageCarouselbrowseFeaturedCTA", tag, null, "tapEvent")

        data class HomePageCategory(
            override val eventId: String,
            val templateId: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "homePageCategory", tag, null, "tapEvent")

        data class HomePageTrending(
            override val eventId: String,
            val templateId: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "homePageTrending", tag, null, "tapEvent")
    }
}

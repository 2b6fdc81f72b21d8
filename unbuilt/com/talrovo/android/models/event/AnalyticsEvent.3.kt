package com.talrovo.android.models.event

// Invitation analytics events, each a data holder for one tracked home page, login or
// upcoming-events tap.
sealed class AnalyticsEvent(open val tag: String, val eventName: String, val label: String?, val eventType: String) {


    /**
     * The third positional slot is tag, not label, so subclasses that pass only eventId, name and
     * tag always leave label null.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        eventName: String,
        override val tag: String,
        label: String? = null,
        eventType: String
    ): AnalyticsEvent(tag, eventName, label, eventType) {

        /**
         * Every subclass fixes its own eventName and sends eventType "tapEvent". The template, URL
         * path and locator fields sit only on the data class, so they count in equals and toString
         * but never reach the base fields.
         */
        data class HomePagePopular(
                override val eventId: String,
                val templateId: String,
                val templateCategory: String,
                val webUrlPath: String,
                val qaDataLocator: String,
                override val tag: String
        ): InvitationAnalyticsEvent(eventId, "homePagePopular", tag, eventType = "tapEvent")

        data class HomePageSpotLight(
            override val eventId: String,
            val templateId: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "homePageSpotLight", tag, eventType = "tapEvent")

        data class HomePageUYO(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "homePageUYO", tag, eventType = "tapEvent")

        /**
         * The eventName sent is "loginSkip", not the class name.
         */
        data class SkipLogin(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "loginSkip", tag, eventType = "tapEvent")

        data class ViewUpcoming(
            override val eventId: String,
            val templateName: String,
            val templateCategory: String,
            val webUrlPath: String,
            val qaDataLocator: String,
            override val tag: String
        ): InvitationAnalyticsEvent(eventId, "myEventsviewUpcomingTap", tag, eventType = "tapEvent")
    }

}

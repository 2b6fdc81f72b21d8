package com.talrovo.android.models.event

import com.talrovo.android.legacy.api.jsonobject.Event

/**
 * Subclasses that redeclare name, tag or category as overrides win over the values passed here,
 * because reads use the overriding accessor. category is "legacy" unless a subclass overrides it.
 */
sealed class AnalyticsEvent(open val name: String, open val tag: String?, open var category: String = "legacy") {

    /**
     * Omitting eventId gives an empty string, not null.
     */
    data class CreateInvitationScreen(override val tag: String, val eventId: String? = "") : AnalyticsEvent("createEviteScreen", tag)

    /**
     * Shares the name "createEviteScreen" with CreateInvitationScreen; only the fixed tag
     * "eventDetail" tells the two apart.
     */
    data class EventDetailsScreen(val eventId: String) : AnalyticsEvent("createEviteScreen", "eventDetail")

    data class GuestSelectorSocialMediaOptionSelected(val eventId: String, val source: String) : AnalyticsEvent("invite", "share")

    sealed class InvitationAnalyticsEvent(open val eventId: String, name: String, override val tag: String) : AnalyticsEvent(name, tag) {

        data class ScreenLoadEvent(override val eventId: String, override val tag: String, val webUrlPath: String = "") : InvitationAnalyticsEvent(eventId, "screenLoad", tag)

        data class TapEvent(override val eventId: String, override val tag: String, val webUrlPath: String = "", val qaDataLocator: String) :
            InvitationAnalyticsEvent(eventId, "tapEvent", tag)
    }

    /**
     * Subclasses that override category never pass it here, so this default is hidden by their own
     * value.
     */
    sealed class CreateInvitationAnalyticsEvent(
        open val eventId: String?,
        open val event: Event?,
        override val name: String,
        override val tag: String? = "",
        override var category: String = "legacy"
    ) :
        AnalyticsEvent(name, tag) {
        data class ReturnToGallery(
            override var category: String,
            override val eventId: String?,
            override val event: Event?,
            val action: String,
            override val tag: String
        ) :
            CreateInvitationAnalyticsEvent(eventId, event, "returnToGallery", tag)

        /**
         * Like VideoChatSourceClick and PremiumDesignStep, passes null for event.
         */
        data class ToggleVirtualEvent(val isChecked: Boolean, override val eventId: String?, override val tag: String) :
            CreateInvitationAnalyticsEvent(eventId, null, "virtualEventToggle", tag)

        data class VideoChatSourceClick(
            override var category: String,
            val isEvite: Boolean,
            override val eventId: String?,
            override val tag: String
        ) :
            CreateInvitationAnalyticsEvent(eventId, null, "videoChatSourceClick", tag)

        data class PremiumDesignStep(
            override var category: String,
            override val eventId: String?,
            val templateName: String,
            val templateCategory: String,
            val designAction: String,
            override val tag: String? = ""
        ) :
            CreateInvitationAnalyticsEvent(eventId, null, "eventPremDesignStep", tag)
    }

}

package com.talrovo.android.models.event

/**
 * Subclasses override tag and category, so reads go to their own fields. The "empty" and ""
 * defaults here are only seen if a subclass doesn't override them.
 */
sealed class AnalyticsEvent(open val tag: String = "empty", open var category: String = "") {

    /**
     * None of the subclasses shown pass category or label up, so label stays null. The overriding
     * category property still holds the caller's value.
     */
    sealed class InvitationAnalyticsEvent constructor(
        open val eventId: String,
        val action: String,
        override val tag: String,
        override var category: String = "",
        val label: String? = null,
    ) : AnalyticsEvent(tag, category) {

        /**
         * Each subclass fixes its action string. Data class equality compares only category,
         * eventId and tag, not action or label.
         */
        data class GiftingToastRemindMeLater(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "GiftingToast_RemindMeLater", tag)

        data class PhotosModuleItemTap(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "photos_carouselTap", tag)

        data class PhotosModuleSeeAllItemTap(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "photos_seeAllCarouselTap", tag)

        data class PhotosModuleSeeAllButtonTap(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "photos_seeAllCTATap", tag)

        data class GuestListYes(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "whosComing_yesTap", tag)

        data class GuestListMaybe(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "whosComing_maybeTap", tag)

        data class GuestListNo(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "whosComing_noTap", tag)

        data class GuestListNoReply(
            override var category: String,
            override val eventId: String,
            override val tag: String,
        ) : InvitationAnalyticsEvent(eventId, "whosComing_noReplyTap", tag)

    }

}

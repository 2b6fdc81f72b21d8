package com.talrovo.android.models.event

/**
 * Analytics models.
 */
sealed class AnalyticsEvent(
    open var category: String,
    val action: String,
    open val tag: String
) {

    /**
     * Each subclass passes a fixed action string here, so the event type decides the action and
     * callers never supply one.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        action: String,
        override val tag: String,
        override var category: String
    ) : AnalyticsEvent(category, action, tag) {

        /**
         * Only category, eventId and tag are data class properties, so equals, hashCode and copy
         * ignore action. Category is a var and feeds hashCode, so changing it on an event held in
         * a hash-based set or map breaks lookups.
         */
        data class GuestListComment(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "whosComing_commentTap", tag, category)

        /**
         * The three gifting toast events differ only in their action string.
         */
        data class GiftingDialogTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "toast_vendorDiscTap", tag, category)

        data class GiftingDialogDontShowTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "toast_dontShowTap", tag, category)


        data class GiftingDialogRemindLaterTap(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "toast_remindLaterTap", tag, category)

        data class PhotosModuleAddIcon(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photos_uploadCameraTap", tag, category)

        data class PhotosModuleEmptyStateAdd(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photos_addPhotosCTATap", tag, category)

        data class PhotosFeedAdd(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_uploadCameraTap", tag, category)

        data class PhotosFeedLike(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_heartTap", tag, category)

    }
}

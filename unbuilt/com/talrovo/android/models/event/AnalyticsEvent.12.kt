package com.talrovo.android.models.event

import push.PushNotificationData

sealed class AnalyticsEvent(private val tag: String, private var category: String) {

    /**
     * Each subclass fixes its own type string. The superclass receives the constructor arguments,
     * not the overriding properties.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        private val type: String,
        open val tag: String,
        open var category: String = ""
    ) : AnalyticsEvent(tag, category) {

        /**
         * As data classes, equality and copy() cover only the primary-constructor values: eventId,
         * tag and any extra field such as videoLength.
         */
        data class VideoTap(override val eventId: String, override val tag: String) :
            InvitationAnalyticsEvent(eventId, "videoTap", tag)

        data class VideoView(
            override val eventId: String,
            val videoLength: Int,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "videoView", tag)

        data class VideoComplete(
            override val eventId: String,
            val videoLength: Int,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "videoComplete", tag)

        data class ReinstateEvent(override val eventId: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "reinstateEvent", tag)

        data class PushNotificationOpenApp(override val eventId: String, val pushData : PushNotificationData, override val tag: String) :
            InvitationAnalyticsEvent(eventId, "clickFromNotification", tag)

        /**
         * Because category is a mutable constructor property here, it counts in equals/hashCode.
         * The parent class still gets the default empty category.
         */
        data class PurchasePackageSeeAll(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "eventPremiumSeePackages", tag)

        data class PurchasePackagePreview(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "previewPremiumFlow", tag)

        data class PurchasePackageSkip(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "eventPremiumSkipForNow", tag)
    }

}

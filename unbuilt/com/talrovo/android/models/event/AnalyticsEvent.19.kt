package com.talrovo.android.models.event

sealed class AnalyticsEvent{
    open val tag : String = ""
    open var category = ""

    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        action: String,
        tag: String
    ) : AnalyticsEvent() {
        override val tag = tag
        /**
         * Default category prefix. Every subclass except PhotosFeedDownload overrides it with its
         * own constructor value, so only PhotosFeedDownload starts with this prefix.
         */
        override var category = "emailInvitation_"

        /**
         * Category is a primary-constructor property here, so it takes part in equals and
         * hashCode. Reassigning it after the event is stored in a hash-based set or map breaks
         * lookups.
         */
        data class PhotosFeedViewComments(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_commentTap", tag)

        /**
         * Has no category parameter, so its category starts as the inherited emailInvitation_
         * prefix.
         */
        data class PhotosFeedDownload(
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_ellipsesDownloadTap", tag)

        data class PhotosFeedDelete(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_ellipsesDeleteTap", tag)

        data class PhotosFeedViewAllComments(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_viewAllCommentsTap", tag)

        data class PhotoCommentsLike(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_allCommentsHeartTap", tag)

        data class PhotoCommentsEdit(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_editCommentTap", tag)

        data class PhotoCommentsDelete(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "photosFeed_deleteCommentTap", tag)

        data class PollVote(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "polls_vote", tag)


    }
}

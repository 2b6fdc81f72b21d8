package com.talrovo.android.models.event

sealed class AnalyticsEvent(open var category: String, open val tag: String = GLOBAL_TAG) {
    /**
     * Interaction events are paired with a eventId and click string.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        open val value: String,
        override val tag: String = INVITATION_TAG
    ) : AnalyticsEvent(
        INV_INTERACTIONS_EVENTS, tag
    )  {
        /**
         * Overriding category here shadows the INV_INTERACTIONS_EVENTS passed up, so reads return
         * this constructor argument. The tag must be given, so the INVITATION_TAG default never
         * applies.
         */
        data class PollChangeVote(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            value = "change_polls_vote",
            tag = tag
        )

        data class WtbColdStateSummarySignUp(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            value = "wtb_coldstate_signup",
            tag = tag
        )

        data class WtbSummarySignUp(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            value = "wtb_summary_signup",
            tag = tag
        )

        /**
         * The position is built into value, so position 3 gives "wtb_fulllist_signup_3".
         */
        data class WtbSignUp(
            override var category: String,
            val position: Int,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            value = "wtb_fulllist_signup_$position",
            tag = tag
        )

        data class WtbAddSomething(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            value = "wtb_add_somethingelse_save",
            tag = tag
        )

        /**
         * This class doesn't override category, so it reports INV_INTERACTIONS_EVENTS. It shares
         * the value "screenLoad" with FreeInviteGuests, so only the class tells them apart.
         * webUrlPath stays out of value.
         */
        data class FreeCreateLoad(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            value = "screenLoad",
            tag = tag,
        )

        /**
         * The category and value here match FreeCreateLoad's.
         */
        data class FreeInviteGuests(
            override val eventId: String,
            override val tag: String,
            val webUrlPath: String = ""
        ) : InvitationAnalyticsEvent(
            eventId = eventId,
            value = "screenLoad",
            tag = tag
        )

    }
}

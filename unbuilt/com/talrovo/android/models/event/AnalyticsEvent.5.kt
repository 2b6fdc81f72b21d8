package com.talrovo.android.models.event

/**
 * Sealed, so every event kind is declared in this file and a `when` over it can be exhaustive.
 * Category is a var with an empty default, so it can be set after construction.
 */
sealed class AnalyticsEvent(
    open val action: String,
    open val tag: String,
    open var category: String = ""
) {
    /**
     * Action is a plain parameter, not a property, so each subclass fixes its own action string
     * rather than taking one from callers.
     */
    sealed class InvitationAnalyticsEvent(
        open val eventId: String,
        action: String,
        override val tag: String,
        override var category: String = ""
    ) : AnalyticsEvent(action, tag, category) {

        /**
         * Takes no category, so it keeps the empty default until assigned.
         */
        data class ContactAccessRequest(
            override val eventId: String,
            val permission: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "contactAccessRequest", tag)

        /**
         * Category is overridden as a constructor var, so reads return this value, not the empty
         * string the parent was built with.
         */
        data class ContactSearch(
            override var category: String,
            override val eventId: String,
            val numberSavedGuests: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "contactSearch", tag)

        data class QViewBroadcast(
            override var category: String,
            override val eventId: String,
            val indicateNew: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "viewBroadcast", tag)

        data class QViewGroupChat(
            override var category: String,
            override val eventId: String,
            val indicateNew: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "viewGroupchat", tag)

        data class QViewOneToOneChat(
            override var category: String,
            override val eventId: String,
            val indicateNew: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "view1on1", tag)

        /**
         * Like ContactAccessRequest, it takes no category and starts with an empty one.
         */
        data class QViewMessageHub(
            override val eventId: String,
            val indicateNew: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "messagesTab", tag)

        data class QMessageGuests(
            override var category: String,
            override val eventId: String,
            override val tag: String
        ) : InvitationAnalyticsEvent(eventId, "messageGuests", tag)
    }
}

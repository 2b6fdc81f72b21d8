package com.talrovo.android.models.event

/**
 * Whenever an analytics event is logged while user is reviewing a group chat, a
 * unique category SHOULD be provided to group the analytics events together in order to analyze relationships.
 */
sealed class AnalyticsEvent(open val tag: String, open var category: String = "") {

    ////
    // Invitation Analytics Events
    ////

    sealed class InvitationAnalyticsEvent(open val eventId: String, open val action: String,
                                          override val tag: String, override var category: String = "", open val extra: String? = null) : AnalyticsEvent(tag, category) {

        /**
         * A message was written in the chat
         *
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send
         * @property participants chat type [GROUP,PRIVATE_HOST,PRIVATE_GUEST]
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QWriteMessage(override val eventId: String, val messageType: String, val participants : String, override val tag: String) : InvitationAnalyticsEvent(eventId, "writeMessage", tag)

        /**
         * An RSVP message was send in Q
         *
         * @property category a String that identifies a chat and its subsequent events.
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property selectedRsvp a String that identifies the selected rsvp
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QRsvp(override var category: String, override val eventId: String, val messageType: String, val selectedRsvp: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "chatRsvp", tag)

        /**
         * A poll was started
         *
         * @property category a String that identifies a chat and its subsequent events.
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QStartPoll(override var category: String, override val eventId: String, val messageType: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "startPoll", tag)

        /**
         * A poll was created
         *
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property question poll question
         * @property optionCount poll option number
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QCreatePoll(override val eventId: String, val messageType: String, val question: String, val optionCount: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "createPoll", tag)

        /**
         * A poll was sent as a message
         *
         * @property category a String that identifies a chat and its subsequent events.
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property participants the participants in the poll
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QMessagePoll(override var category: String, override val eventId: String, val messageType: String, val participants: String, override val tag: String) : InvitationAnalyticsEvent(eventId, "messagePoll", tag)

        /**
         * A Poll question was answered
         *
         * @property category a String that identifies a chat and its subsequent events.
         * @property eventId obj id
         * @property messageType a String that identifies the type of message that was send like [invitation or keep me posted]
         * @property question the poll question
         * @property optionCount the poll option number
         * @property voteOption the poll vote option
         * @property tag analytics func tag must be a String that identifies the place in the code where this analytic event was logged
         */
        data class QVotePoll(override var category: String, override val eventId: String, val messageType: String, val question: String, val optionCount: String, val voteOption:String, override val tag: String) : InvitationAnalyticsEvent(eventId, "votePoll", tag)
    }
}

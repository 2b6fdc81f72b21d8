package i8

/** A vote for one option of a poll widget. */
data class PollVote(val widgetId: String?, val optionKey: String)

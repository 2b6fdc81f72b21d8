package voting

/** A vote of the signed-in guest: the poll widget and the key of the option chosen. */
data class PollVote(val widgetId: String?, val optionIndex: String) {
    val option: String? get() = optionIndex
}

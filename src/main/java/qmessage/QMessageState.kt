package qmessage

/** What a thread's composer shows: whether the event is cancelled, a notice, and whether sending is allowed. */
data class QMessageState(
    val isCancelled: Boolean = false,
    val message: String? = null,
    val isSendAllowed: Boolean = true
)

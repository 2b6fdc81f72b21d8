package inbox

/** The user's event inbox. */
object Inbox {
    /** Which of the user's events to list; the lower-case name is the backend's path segment. */
    enum class Mode {
        UPCOMING,
        PAST
    }
}

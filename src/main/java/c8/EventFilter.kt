package c8

/** Which of the user's events a list holds. */
class EventFilter {
    enum class Status { UPCOMING, PAST }
}

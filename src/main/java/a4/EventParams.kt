package a4

/** The Koin parameter of an event's view models: the event's id. */
data class EventParams(val eventId: String)

package frp

/** Where the result page's actions lead. */
sealed class FrpEvent {
    data class NavigateToEvent(val eventId: String) : FrpEvent()
    data class NavigateToEventWithArgs(val eventId: String, val openMessages: Boolean) : FrpEvent()
    object GoHome : FrpEvent()
    object OpenEventList : FrpEvent()
}

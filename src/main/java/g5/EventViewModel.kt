package g5

import androidx.lifecycle.ViewModel

/** The event that a guest screen belongs to. */
class EventViewModel(val eventId: String) : ViewModel()

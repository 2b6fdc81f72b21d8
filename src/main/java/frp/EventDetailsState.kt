package frp

import com.talrovo.android.models.v3.event.EventDetails

/** The result page's event; [isRefreshRequired] is set when newly loaded details should refresh the placement. */
data class EventDetailsState(val details: EventDetails? = null, val isRefreshRequired: Boolean = false)

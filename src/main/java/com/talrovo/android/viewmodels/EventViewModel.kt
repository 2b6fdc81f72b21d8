package com.talrovo.android.viewmodels

import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.EventLimits

/** The event that the app works on, as the purchase rules read it: its details and its send limits. */
class EventViewModel {
    companion object {
        var details: EventDetails? = null
        var limits: EventLimits? = null

        fun eventDetails(): EventDetails? = details

        fun eventLimits(): EventLimits? = limits
    }
}

package com.talrovo.android.models.v3.event

import com.talrovo.android.legacy.api.jsonobject.Event

/**
 * The event's status, read from and written to event.status .
 */
var Event.eventStatus: EventStatus
    get() = EventStatus.fromField(status)
    set(value) { status = value.fieldValue }

/*
 * Single-field wrapper whose whole content is one Event object.
 */
package com.talrovo.android.models.v3.event

import com.talrovo.android.legacy.api.jsonobject.Event

data class ReinstateResponse(
    val event: Event
)

/*
 * Wraps EventLimits under the JSON key "message", defaulting to empty limits.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName as c_2

data class EventLimitsResponse(
    @c_2("message") val message: EventLimits = EventLimits(),
)

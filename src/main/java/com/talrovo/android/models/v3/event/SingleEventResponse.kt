/*
 * Extends GenericResponse and maps the JSON "message" key onto an EventDetails object.
 */
package com.talrovo.android.models.v3.event

import com.talrovo.android.models.v3.GenericResponse

import com.google.gson.annotations.SerializedName
class SingleEventResponse(
    @field: SerializedName("message") val eventDetails: EventDetails
) : GenericResponse()

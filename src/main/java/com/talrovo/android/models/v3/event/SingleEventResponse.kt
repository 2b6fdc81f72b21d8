package com.talrovo.android.models.v3.event

import com.talrovo.android.models.v3.GenericResponse

import com.google.gson.annotations.SerializedName as c_2

/**
 * eventDetails is tagged with the "message" key and is non-null.
 */
class SingleEventResponse(
    @field: c_2("message") val eventDetails: EventDetails
) : GenericResponse()

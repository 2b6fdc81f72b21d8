package com.talrovo.android.models.v3.event

import com.talrovo.android.models.v3.GenericResponse

import com.google.gson.annotations.SerializedName as c_2

/**
 * cardDetails is tagged with the "message" key and declared non-null.
 */
data class SingleCardResponse(
    @field:c_2("message") val cardDetails: CardDetails
) : GenericResponse()

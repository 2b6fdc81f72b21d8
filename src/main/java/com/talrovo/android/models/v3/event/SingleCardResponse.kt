/*
 * Extends GenericResponse and maps the JSON "message" key onto a CardDetails object.
 */
package com.talrovo.android.models.v3.event

import com.talrovo.android.models.v3.GenericResponse

import com.google.gson.annotations.SerializedName
data class SingleCardResponse(
    @field:SerializedName("message") val cardDetails: CardDetails
) : GenericResponse()

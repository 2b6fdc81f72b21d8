/*
 * Gson response wrapping a guest-list Message, with a shared EMPTY instance for callers that need
 * no guests.
 */
package com.talrovo.android.models.v3.event.guests

import com.talrovo.android.models.v3.GenericResponse
import com.google.gson.annotations.SerializedName
data class GuestListResponse(
    @SerializedName("message") val message: Message
) : GenericResponse() {
    companion object {
        /**
         * Built on first access and then reused, so every caller shares this one object.
         */
        val EMPTY by lazy {
            GuestListResponse(Message(emptyList(), 0, Summary()))
        }
    }
}

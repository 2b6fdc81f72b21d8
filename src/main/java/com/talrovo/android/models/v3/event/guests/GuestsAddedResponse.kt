package com.talrovo.android.models.v3.event.guests

import com.talrovo.android.models.v3.GenericResponse
import com.google.gson.annotations.SerializedName
/**
 * {@link GenericResponse} for AddGuest messages
 */
class GuestsAddedResponse : GenericResponse() {
    /**
     * Set by Gson rather than through a constructor, unlike GuestResponse.
     */
    @SerializedName("message") var message: List<Guest> = emptyList()
}

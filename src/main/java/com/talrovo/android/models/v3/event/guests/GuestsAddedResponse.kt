package com.talrovo.android.models.v3.event.guests

import com.talrovo.android.models.v3.GenericResponse
import com.google.gson.annotations.SerializedName as c_2

/**
 * {@link GenericResponse} for AddGuest messages
 */
class GuestsAddedResponse : GenericResponse() {
    /**
     * Set from p_2.j() rather than through a constructor, unlike GuestResponse.
     */
    @c_2("message") var message: List<Guest> = emptyList()
}

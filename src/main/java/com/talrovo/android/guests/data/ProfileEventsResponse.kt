/*
 * Gson-mapped response pairing a status code with an Events payload read from the "message" key.
 */
package com.talrovo.android.guests.data

import com.google.gson.annotations.SerializedName
data class ProfileEventsResponse(@SerializedName("status_code")
                                 val status_code : Int,
                                 @SerializedName("message")
                                 val message : Events)

package com.talrovo.android.guests.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * The message field carries the Events payload, not a text message.
 */
data class ProfileEventsResponse(@c_2("status_code")
                                 val status_code : Int,
                                 @c_2("message")
                                 val message : Events)

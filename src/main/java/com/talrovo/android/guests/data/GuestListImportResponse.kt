package com.talrovo.android.guests.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Marked Serializable, so every nested type must be serializable too, or writing it fails.
 */
data class GuestListImportResponse (
    @c_2("status_code")
    val status_code : Int,

    @c_2("message")
    val message : ImportMessageData
) : Serializable

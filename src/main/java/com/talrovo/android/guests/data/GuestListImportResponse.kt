/*
 * Gson maps the import reply's status_code and message fields into this Serializable pair.
 */
package com.talrovo.android.guests.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class GuestListImportResponse (
    @SerializedName("status_code")
    val status_code : Int,

    @SerializedName("message")
    val message : ImportMessageData
) : Serializable

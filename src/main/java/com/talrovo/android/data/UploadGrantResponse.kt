package com.talrovo.android.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/***
 *  This class is used to handle the whole response, which holds a field called
 *  'message'.
 */
data class UploadGrantResponse(
    @Expose
    @SerializedName("message") val message: UploadGrant
)

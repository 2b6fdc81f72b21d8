package com.talrovo.android.models.v3.payloads

import com.google.gson.annotations.SerializedName as c_2

/**
 * uploadType defaults to "profile" when no argument is passed.
 */
class AvatarUploadRequest(@c_2("upload_type") val uploadType: String = "profile")

/*
 * Avatar upload payload; upload_type defaults to "profile" when no argument is given.
 */
package com.talrovo.android.models.v3.payloads

import com.google.gson.annotations.SerializedName
class AvatarUploadRequest(@SerializedName("upload_type") val uploadType: String = "profile")

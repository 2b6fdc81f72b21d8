package com.talrovo.android.models.v3.image

import com.google.gson.annotations.SerializedName as c_2

/**
 * Renaming uploadType leaves the "upload_type" string given to c_2 unchanged.
 */
data class UploadRequest(
	@c_2("upload_type")
	val uploadType: UploadType
)

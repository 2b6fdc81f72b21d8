package com.talrovo.android.models.v3.image

import com.google.gson.annotations.SerializedName
/**
 * Renaming uploadType leaves the "upload_type" string given to SerializedName unchanged.
 */
data class UploadRequest(
	@SerializedName("upload_type")
	val uploadType: UploadType
)

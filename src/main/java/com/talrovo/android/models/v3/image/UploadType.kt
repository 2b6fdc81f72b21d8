package com.talrovo.android.models.v3.image

import com.google.gson.annotations.SerializedName as c_2

enum class UploadType {
	/**
	 * This is the only constant, so every UploadRequest carries this value.
	 */
	@c_2("event_custom_image")
	EVENT_CUSTOM_IMAGE
}

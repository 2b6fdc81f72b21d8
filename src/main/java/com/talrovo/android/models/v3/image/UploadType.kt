/*
 * Upload kinds; Gson writes EVENT_CUSTOM_IMAGE as the string "event_custom_image".
 */
package com.talrovo.android.models.v3.image

import com.google.gson.annotations.SerializedName
enum class UploadType {
	@SerializedName("event_custom_image")
	EVENT_CUSTOM_IMAGE
}

/*
 * Batches upload requests; the helper wraps one custom event image request.
 */
package com.talrovo.android.models.v3.image

data class ImageUploadRequest(
	val items: List<UploadRequest>
)

fun singleCustomEventUrlRequest() = ImageUploadRequest(
	items = listOf(
		UploadRequest(
			uploadType = UploadType.EVENT_CUSTOM_IMAGE,
		)
	)
)

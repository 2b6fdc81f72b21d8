/*
 * Payload pairing a subject and message with guest ids under guest_ids.
 */
package com.talrovo.android.models.v3.payloads

import com.google.gson.annotations.SerializedName
data class MessageGuestsRequest(
	val subject: String,
	val message: String,
	@SerializedName("guest_ids") val guestIds: List<String>,
)

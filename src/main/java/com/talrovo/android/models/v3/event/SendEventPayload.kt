/*
 * Request body with one flag, status_change_only, which defaults to true.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName
data class SendEventPayload(
    @field:SerializedName("status_change_only")
    val statusChangeOnly: Boolean = true
)

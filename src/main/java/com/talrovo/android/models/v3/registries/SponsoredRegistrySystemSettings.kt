/*
 * One sponsor entry: the sponsor string and the event type strings listed for it.
 */
package com.talrovo.android.models.v3.registries

import com.google.gson.annotations.SerializedName
data class SponsoredRegistrySystemSettings(
    @SerializedName("sponsor")
    val sponsor: String,
    @SerializedName("event_types")
    val eventTypes: List<String>,
)

package com.talrovo.android.models.v3.registries

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs one sponsor with its list of event type strings.
 */
data class SponsoredRegistrySystemSettings(
    @c_2("sponsor")
    val sponsor: String,
    @c_2("event_types")
    val eventTypes: List<String>,
)

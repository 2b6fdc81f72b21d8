package com.talrovo.android.models.v3.registries

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the sponsored registry list, which is declared non-null.
 */
data class Message(
    @c_2("sponsored_registries")
    val sponsoredRegistries: List<SponsoredRegistrySystemSettings>,
)

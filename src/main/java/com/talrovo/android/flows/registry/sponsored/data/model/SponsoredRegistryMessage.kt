/*
 * Wraps the registry lists that Gson reads from the sponsored_registry_lists key.
 */
package com.talrovo.android.flows.registry.sponsored.data.model

import com.google.gson.annotations.SerializedName

class SponsoredRegistryMessage(
    @SerializedName("sponsored_registry_lists")
    val registries: List<SponsoredRegistry>
)

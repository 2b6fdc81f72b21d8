/*
 * One sponsored registry item as read by Gson: quantity, remaining count, name, id and buy link.
 */
package com.talrovo.android.flows.registry.sponsored.data.model

import com.google.gson.annotations.SerializedName

data class SponsoredRegistryItem(
    val quantity: Int = 0,
    val remaining: Int = 0,
    @SerializedName("buy_link")
    val buyLink: String? = null,
    val name: String? = null,
    val id: String
)

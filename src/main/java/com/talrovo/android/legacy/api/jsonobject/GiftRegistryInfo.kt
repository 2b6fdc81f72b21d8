/*
 * Gift registry entry that sorts entries with the vendor "Amazon" ahead of all others.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
data class GiftRegistryInfo(
        val url: String,
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("vendor_name") var vendorName: String? = null
) : Comparable<GiftRegistryInfo> {

    /**
     * Every pair that does not involve exactly one "Amazon" entry compares as 0, so a stable sort
     * keeps the original order of the other vendors.
     */
    override fun compareTo(other: GiftRegistryInfo): Int {
        return if (this.vendorName == other.vendorName) {
            0
        } else if (this.vendorName == "Amazon") {
            -1
        } else {
            if (other.vendorName == "Amazon") {
                1
            } else {
                0
            }
        }
    }
}

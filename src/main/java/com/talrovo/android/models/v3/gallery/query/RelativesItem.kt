package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName as c_2

/**
 * Here the key is display_name, unlike the displayName key PremiumTemplatesItem uses.
 */
data class RelativesItem(
    @c_2("category_id") val category_id: String,
    @c_2("display_name") val display_name: String
)

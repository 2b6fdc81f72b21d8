/*
 * Groups a list of FiltersItem objects under one section id and display name, with Gson reading
 * the nested filters JSON array into that list.
 */
package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName

data class FilterSectionsItem(
    @SerializedName("display_name")
    val display_name: String,
    @SerializedName("filter_section_id")
    val filter_section_id: String,
    @SerializedName("filters")
    val filters: List<FiltersItem>
)

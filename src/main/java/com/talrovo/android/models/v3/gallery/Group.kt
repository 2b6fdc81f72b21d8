/*
 * Gallery group whose categoryDetails is lateinit, so reading it before getGroups assigns it
 * throws.
 */
package com.talrovo.android.models.v3.gallery

class Group(
    val group_id: String,
    val display_name: String,
    val categories: List<Category>
) {
    lateinit var categoryDetails: List<TemplateCategoryDetail>
}

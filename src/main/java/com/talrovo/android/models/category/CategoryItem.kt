/*
 * Plain value holder pairing a category's id and name with a URL.
 */
package com.talrovo.android.models.category

data class CategoryItem(val url: String, val categoryId: String, val categoryName: String)

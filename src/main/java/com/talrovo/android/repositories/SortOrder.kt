package com.talrovo.android.repositories

/** The order in which the feed returns photos and replies; [value] is the API's sort_order. */
enum class SortOrder(val value: String) {
    ASC("asc"),
    DESC("desc")
}

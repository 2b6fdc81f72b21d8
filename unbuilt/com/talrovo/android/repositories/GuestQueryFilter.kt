/*
 * Holds up to two optional string pairs, both null by default.
 */
package com.talrovo.android.repositories

internal data class GuestQueryFilter(
    val filterOne: Pair<String, String>? = null,
    val filterTwo: Pair<String, String>? = null,
)

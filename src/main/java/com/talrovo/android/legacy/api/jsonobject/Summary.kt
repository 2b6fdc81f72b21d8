/*
 * Gson reads the yes, no, maybe, undecided and undelivered counts from snake_case JSON keys into
 * these fields, each defaulting to zero.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
data class Summary(
    @SerializedName("undelivered_count")
    val undeliveredCount: Int = 0,
    @SerializedName("yes_count")
    val yesCount: Int = 0,
    @SerializedName("no_count")
    val noCount: Int = 0,
    @SerializedName("maybe_count")
    val maybeCount: Int = 0,
    @SerializedName("undecided_count")
    val undecidedCount: Int = 0,
)

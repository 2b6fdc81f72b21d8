package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every count defaults to zero, so Summary() is an all-zero tally.
 */
data class Summary(
    @c_2("undelivered_count")
    val undeliveredCount: Int = 0,
    @c_2("yes_count")
    val yesCount: Int = 0,
    @c_2("no_count")
    val noCount: Int = 0,
    @c_2("maybe_count")
    val maybeCount: Int = 0,
    @c_2("undecided_count")
    val undecidedCount: Int = 0,
)

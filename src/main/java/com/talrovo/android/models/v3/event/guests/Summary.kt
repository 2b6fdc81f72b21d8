package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName as c_2

/**
 * Open so subclasses can override counts. Each defaults to 0, and undeliveredCount is read-only.
 */
open class Summary(
    @c_2("yes_count")
    open var yesCount: Int = 0,
    @c_2("undecided_count")
    open var undecidedCount: Int = 0,
    @c_2("maybe_count")
    open var maybeCount: Int = 0,
    @c_2("no_count")
    open var noCount: Int = 0,
    @c_2("undelivered_count")
    open val undeliveredCount: Int = 0
)

/*
 * Gson model of yes, undecided, maybe, no and undelivered counts, each defaulting to zero when
 * absent.
 */
package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName
/**
 * Properties are open so subclasses can override them; undeliveredCount is read-only, unlike the
 * other four.
 */
open class Summary(
    @SerializedName("yes_count")
    open var yesCount: Int = 0,
    @SerializedName("undecided_count")
    open var undecidedCount: Int = 0,
    @SerializedName("maybe_count")
    open var maybeCount: Int = 0,
    @SerializedName("no_count")
    open var noCount: Int = 0,
    @SerializedName("undelivered_count")
    open val undeliveredCount: Int = 0
)

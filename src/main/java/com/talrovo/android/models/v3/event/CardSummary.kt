/*
 * Wraps a Gson-decoded count.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName
data class CardSummary(
        @SerializedName("count")
        val count: Int
) {
    /**
     * Count minus one, so 5 gives 4 and 0 gives -1.
     */
    fun guestsCount(): Int = count - 1
}

/*
 * Error holding a typed code, a tag and an optional cause or reason text.
 */
package com.talrovo.android.repositories

data class EviteError constructor(
    @EviteServiceRepoErrorType val type: Int,
    val tag: String = "ERROR_TAG",
    val throwable: Throwable? = null,
    private val reasonText: String? = null
) {
    /**
     * A throwable with a null message gives null here even when reasonText is set.
     */
    val reason: String?
        get() = if (throwable != null) throwable.message else reasonText
}

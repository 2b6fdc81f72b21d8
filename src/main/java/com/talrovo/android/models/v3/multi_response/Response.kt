package com.talrovo.android.models.v3.multi_response

/**
 * Unlike the other models, status_code has no SerializedName name and keeps its snake_case name.
 */
data class Response<T>(
	val status_code: Int,
	val message: T
)

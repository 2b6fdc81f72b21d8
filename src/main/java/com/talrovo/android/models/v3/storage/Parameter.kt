/*
 * Describes one upload-path parameter: its variable, default value and description.
 */
package com.talrovo.android.models.v3.storage

data class Parameter(val description: String, val default: String, val variable: String)

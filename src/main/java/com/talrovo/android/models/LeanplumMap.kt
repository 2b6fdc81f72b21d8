/*
 * Wraps a string-to-string map as a single typed value.
 */
package com.talrovo.android.models

data class LeanplumMap(val map: Map<String, String>)

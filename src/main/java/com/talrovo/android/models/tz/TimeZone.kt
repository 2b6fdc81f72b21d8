/*
 * Describes one time zone; SerializedName maps snake_case JSON keys to the properties for Gson,
 * and Parcelize generates the Parcelable code for passing instances between components.
 */
package com.talrovo.android.models.tz

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeZone(
        @SerializedName("utc_offset") val utcOffset: String,
        @SerializedName("timezone_abbr") val timezoneAbbr: String? = null,
        @SerializedName("timezone_display_name") val timezoneDisplayName: String,
        @SerializedName("timezone_id") val timezoneId: String
) :Parcelable

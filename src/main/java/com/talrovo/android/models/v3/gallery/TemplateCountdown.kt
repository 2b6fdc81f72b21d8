/*
 * Countdown styling for a template, mapped from snake_case JSON keys: date format plus mobile font
 * family, position, size and color.
 */
package com.talrovo.android.models.v3.gallery

import com.google.gson.annotations.SerializedName

data class TemplateCountdown(
    @SerializedName("date_format") val dateFormat: String,
    @SerializedName("mobile_font_family") val mobileFontFamily: String,
    @SerializedName("mobile_position") val mobilePosition: String,
    @SerializedName("mobile_font_size") val mobileFontSize: Int,
    @SerializedName("mobile_font_color") val mobileFontColor: String,
)

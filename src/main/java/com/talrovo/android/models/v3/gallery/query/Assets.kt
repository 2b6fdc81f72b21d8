/*
 * Holds seven string values that Gson fills from the JSON keys in each SerializedName annotation,
 * and each key matches its property name.
 */
package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality, hashCode and copy use all seven strings.
 */
data class Assets(
    @SerializedName("additionalProp1")
    val additionalProp1: String,
    @SerializedName("additionalProp2")
    val additionalProp2: String,
    @SerializedName("additionalProp3")
    val additionalProp3: String,
    @SerializedName("thumb_mobile")
    val thumb_mobile: String,
    @SerializedName("thumb_square")
    val thumb_square: String,
    @SerializedName("fabric_thumb_small")
    val fabric_thumb_small: String,
    @SerializedName("fabric_thumb")
    val fabric_thumb: String
)

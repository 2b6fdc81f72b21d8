/*
 * Describes one template entry as read from a JSON gallery query reply. Gson fills each property
 * from the JSON key named in its @SerializedName annotation, and here that key always equals the
 * property name. Nested objects such as assets and special_features are parsed by the same rules,
 * and categories, colors, keywords and similar lists are read as JSON arrays of strings.
 */
package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName
/**
 * Gson builds instances without calling this constructor, because no no-argument constructor
 * exists. So a key missing from the JSON leaves its field at the JVM default (null, 0 or false),
 * even where the Kotlin type is non-null. Data class equality and copy() cover every property
 * listed here.
 */
data class FreeTemplatesItem(
    @SerializedName("aspect_ratio") val aspect_ratio: Int,
    @SerializedName("assets") val assets: Assets,
    @SerializedName("card_gender") val card_gender: String,
    @SerializedName("css") val css: String,
    @SerializedName("display_name") val display_name: String,
    @SerializedName("image_type") val image_type: String,
    @SerializedName("name") val name: String,
    @SerializedName("premium") val premium: Boolean,
    @SerializedName("printable") val printable: Boolean,
    @SerializedName("type") val type: String,
    @SerializedName("upload_images") val upload_images: Int,
    @SerializedName("uyo") val uyo: Boolean,
    @SerializedName("visible") val visible: Boolean,
    @SerializedName("alt_tag") val alt_tag: String,
    @SerializedName("artist") val artist: String,
    @SerializedName("attribution") val attribution: String,
    @SerializedName("categories") val categories: List<String>,
    @SerializedName("colors") val colors: List<String>,
    @SerializedName("content_language") val content_language: String,
    @SerializedName("created") val created: String,
    @SerializedName("current_version_id") val current_version_id: String,
    @SerializedName("custom_fonts") val custom_fonts: List<String>,
    @SerializedName("design_type") val design_type: String,
    @SerializedName("design_type_name") val design_type_name: String,
    @SerializedName("event_title_color") val event_title_color: String,
    @SerializedName("event_type") val event_type: String,
    @SerializedName("favorite") val favorite: Boolean,
    @SerializedName("flash") val flash: String,
    @SerializedName("information_color") val information_color: String,
    @SerializedName("invitation_types") val invitation_types: List<String>,
    @SerializedName("keywords") val keywords: List<String>,
    @SerializedName("meta_description") val meta_description: String,
    @SerializedName("popularity") val popularity: Double,
    @SerializedName("published_date") val published_date: String,
    @SerializedName("rating") val rating: Int,
    @SerializedName("retired") val retired: Boolean,
    @SerializedName("special_features") val special_features: SpecialFeatures,
    @SerializedName("updated") val updated: String,
    @SerializedName("version_name") val version_name: String,
    @SerializedName("wording_type") val wording_type: String,
)

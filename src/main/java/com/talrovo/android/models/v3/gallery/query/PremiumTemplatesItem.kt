package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property is non-nullable and has no default, so building an instance takes all values, and
 * equals and hashCode compare every field, popularity included. The displayName key is camelCase,
 * while its property and every other key here are snake_case. Keep each annotation string as it is
 * when renaming a property.
 */
data class PremiumTemplatesItem(
    @c_2("aspect_ratio") val aspect_ratio: Int,
    @c_2("assets") val assets: Assets,
    @c_2("card_gender") val card_gender: String,
    @c_2("css") val css: String,
    @c_2("displayName") val display_name: String,
    @c_2("image_type") val image_type: String,
    @c_2("name") val name: String,
    @c_2("premium") val premium: Boolean,
    @c_2("printable") val printable: Boolean,
    @c_2("type") val type: String,
    @c_2("upload_images") val upload_images: Int,
    @c_2("uyo") val uyo: Boolean,
    @c_2("visible") val visible: Boolean,
    @c_2("alt_tag") val alt_tag: String,
    @c_2("artist") val artist: String,
    @c_2("attribution") val attribution: String,
    @c_2("categories") val categories: List<String>,
    @c_2("colors") val colors: List<String>,
    @c_2("content_language") val content_language: String,
    @c_2("created") val created: String,
    @c_2("current_version_id") val current_version_id: String,
    @c_2("custom_fonts") val custom_fonts: List<String>,
    @c_2("design_type") val design_type: String,
    @c_2("design_type_name") val design_type_name: String,
    @c_2("event_title_color") val event_title_color: String,
    @c_2("event_type") val event_type: String,
    @c_2("favorite") val favorite: Boolean,
    @c_2("flash") val flash: String,
    @c_2("information_color") val information_color: String,
    @c_2("invitation_types") val invitation_types: List<String>,
    @c_2("keywords") val keywords: List<String>,
    @c_2("meta_description") val meta_description: String,
    @c_2("popularity") val popularity: Double,
    @c_2("published_date") val published_date: String,
    @c_2("rating") val rating: Int,
    @c_2("retired") val retired: Boolean,
    @c_2("special_features") val special_features: SpecialFeatures,
    @c_2("updated") val updated: String,
    @c_2("version_name") val version_name: String,
    @c_2("wording_type") val wording_type: String
)

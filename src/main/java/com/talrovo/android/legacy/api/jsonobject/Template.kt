/*
 * Holds one template entry read from the templates JSON document. Gson's SerializedName maps
 * snake_case keys such as aspect_ratio onto camelCase properties, and properties without the
 * annotation are matched by their own names. Every constructor parameter has a default, so Kotlin
 * also generates a no-argument constructor, and keys missing from the JSON keep their defaults:
 * visible stays true and keywords stays an empty list.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.talrovo.android.models.v3.gallery.TemplateSpecialFeatures
import com.google.gson.annotations.SerializedName

/**
 * DataObject used to parse the Templates Json document.
 */
data class Template(
    @SerializedName("aspect_ratio") var aspectRatio: Float = 0.0f,
    @SerializedName("card_gender") var cardGender: String? = null,
    @SerializedName("css") var cssUrl: String? = null,
    @SerializedName("artist") var artist: String? = null,
    @SerializedName("display_name") var displayName: String? = null,
    @SerializedName("image_type") var imageType: String? = null,
    var name: String = "",
    var premium: Boolean = false,
    @SerializedName("type") var cardType: String = "",
    @SerializedName("upload_images") var uploadImages: Int? = null,
    var uyo: Boolean = false,
    var visible: Boolean = true,
    @SerializedName("invitation_types") var invitationTypes: List<String>? = null,
    var retired: Boolean = false,
    @SerializedName("alt_tag") var altTag: String? = null,
    @SerializedName("design_type") var designType: String? = null,
    @SerializedName("design_type_name") var designTypeName: String? = null,
    @SerializedName("event_title_color") var eventTitleColor: String? = null,
    @SerializedName("event_type") var eventType: String? = null,
    @SerializedName("information_color") var informationColor: String? = null,
    var popularity: Float = 0.0f,
    var rating: Int? = 0,
    var assets: Map<String, Any> = HashMap(),
    var keywords: List<String> = emptyList(),
    @SerializedName("custom_fonts") var customFonts: List<String> = emptyList(),
    @SerializedName("special_features") var specialFeatures: TemplateSpecialFeatures? = null,
    var categories: List<String> = emptyList(),
    var colors: List<String>? = emptyList(),
    var versions: List<Version> = emptyList()
) {
    // Shared photo-shape strings, reachable without an instance, for example as
    // Template.UYO_PHOTO_SQUARE.
    companion object {
        /**
         * Each const val is a compile-time constant, so its value is inlined wherever it is used.
         */
        const val UYO_PHOTO_SQUARE = "photo_square"
        const val UYO_PHOTO_LANDSCAPE = "photo_landscape"
        const val UYO_PHOTO_PORTRAIT = "photo_portrait"
        const val UYO_PHOTO_CIRCLE = "photo_circle"
    }
}

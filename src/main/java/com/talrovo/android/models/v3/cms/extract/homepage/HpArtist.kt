/*
 * Describes one home page artist: name, bio text and bio URL, large and small photos, and the
 * ArtistTemplateItem list for that artist.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

/**
 * id is an Int here, while the template items carry String ids, so the two kinds of id cannot be
 * compared directly.
 */
data class HpArtist(
    @SerializedName("id")
    val id: Int,
    @SerializedName("artist_name")
    val artist_name: String,
    @SerializedName("artist_bio")
    val artist_bio: String,
    @SerializedName("artist_bio_url")
    val artist_bio_url: String,
    @SerializedName("artist_photo_large")
    val artist_photo_large: String,
    @SerializedName("artist_photo_small")
    val artist_photo_small: String,
    @SerializedName("artist_templates")
    val artist_templates: List<ArtistTemplateItem>
)

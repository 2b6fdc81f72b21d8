/*
 * Maps a JSON card object onto nullable strings through Gson, using the annotated snake_case keys;
 * Serializable allows standard Java serialization.
 */
package com.talrovo.android.models.v3.event

import java.io.Serializable

import com.google.gson.annotations.SerializedName
/**
 * Every field defaults to null, so a key absent from the JSON stays null.
 */
data class Inserts(
    @field:SerializedName("card_id")
    var card_id: String? = null,
    @field:SerializedName("card_type")
    var card_type: String? = null,
    @field:SerializedName("title")
    var title: String? = null,
    @field:SerializedName("image_key")
    var image_key: String? = null,
    @field:SerializedName("text")
    var text: String? = null
) : Serializable

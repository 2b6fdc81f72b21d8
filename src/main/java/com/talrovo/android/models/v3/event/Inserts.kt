package com.talrovo.android.models.v3.event

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to null, so readers must expect any of them to be missing.
 */
data class Inserts(
    @field:c_2("card_id")
    var card_id: String? = null,
    @field:c_2("card_type")
    var card_type: String? = null,
    @field:c_2("title")
    var title: String? = null,
    @field:c_2("image_key")
    var image_key: String? = null,
    @field:c_2("text")
    var text: String? = null
) : Serializable

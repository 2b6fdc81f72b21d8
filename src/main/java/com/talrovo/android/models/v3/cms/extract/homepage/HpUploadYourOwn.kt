/*
 * Carries a homepage CMS block of texts, a link and desktop, mobile and foreground image values,
 * which Gson fills from the JSON keys named in each @SerializedName.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName
data class HpUploadYourOwn(
    @SerializedName("pre_text")
    val pre_text: String,
    @SerializedName("heading")
    val heading: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("link_text")
    val link_text: String,
    @SerializedName("link_url")
    val link_url: String,
    @SerializedName("bg_img")
    val bg_img: String,
    @SerializedName("bg_img_mobile")
    val bg_img_mobile: String,
    @SerializedName("foreground_img")
    val foreground_img: String
)

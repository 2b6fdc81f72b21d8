package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is a non-null String with no default, and each key repeats its property name.
 */
data class HpUploadYourOwn(
    @c_2("pre_text")
    val pre_text: String,
    @c_2("heading")
    val heading: String,
    @c_2("desc")
    val desc: String,
    @c_2("link_text")
    val link_text: String,
    @c_2("link_url")
    val link_url: String,
    @c_2("bg_img")
    val bg_img: String,
    @c_2("bg_img_mobile")
    val bg_img_mobile: String,
    @c_2("foreground_img")
    val foreground_img: String
)

/*
 * Holds one template entry that Gson reads from JSON, with a premium flag, a display name, two
 * image sizes and a link.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

/**
 * category_id and linkType are the only nullable properties, and linkType maps a camelCase key,
 * unlike the snake_case keys used elsewhere.
 */
data class HpTemplateItem (
  @SerializedName("id")
  val id: String,
  @SerializedName("is_premium")
  val is_premium: Boolean,
  @SerializedName("display_name")
  val display_name: String,
  @SerializedName("template_id")
  val template_id: String,
  @SerializedName("img_large")
  val img_large: String,
  @SerializedName("img_small")
  val img_small: String,
  @SerializedName("link_url")
  val link_url: String,
  @SerializedName("category_id")
  val category_id: String?,
  @SerializedName("linkType")
  val linkType: String?
)

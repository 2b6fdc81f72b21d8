/*
 * Holds one hero entry that Gson reads from JSON, filling each property from the key named in its
 * @SerializedName annotation.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

/**
 * Besides heading and link text, it carries large and small background image strings and a
 * featured_templates array that Gson builds into a List of FeaturedTemplateItem.
 */
data class HpHero (
  @SerializedName("id")
  val id: String,
  @SerializedName("category_id")
  val category_id: String,
  @SerializedName("category_name")
  val category_name: String,
  @SerializedName("heading")
  val heading: String,
  @SerializedName("link_url")
  val link_url: String,
  @SerializedName("link_text")
  val link_text: String,
  @SerializedName("bg_hero_large")
  val bg_hero_large: String,
  @SerializedName("bg_hero_small")
  val bg_hero_small: String,
  @SerializedName("featured_templates")
  val featured_templates: List<FeaturedTemplateItem>
)

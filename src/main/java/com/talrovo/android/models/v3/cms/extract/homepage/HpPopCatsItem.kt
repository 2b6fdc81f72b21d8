/*
 * Describes one entry of the HpPopCats categories list, which Gson maps from the JSON keys given
 * in @SerializedName.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

/**
 * It has every HpHero field except featured_templates, plus three more background strings:
 * bg_hero, bg_large and bg_small; all eleven properties are non-null String.
 */
data class HpPopCatsItem (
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
  @SerializedName("bg_hero")
  val bg_hero: String,
  @SerializedName("bg_large")
  val bg_large: String,
  @SerializedName("bg_small")
  val bg_small: String
)

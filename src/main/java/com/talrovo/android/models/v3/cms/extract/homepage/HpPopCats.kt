/*
 * Wraps the JSON categories array so that Gson parses it into HpPopCatsItem entries.
 */
package com.talrovo.android.models.v3.cms.extract.homepage

import com.google.gson.annotations.SerializedName

data class HpPopCats (
  @SerializedName("categories")
  val categories: List<HpPopCatsItem>
)

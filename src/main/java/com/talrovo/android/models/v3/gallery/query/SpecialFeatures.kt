package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName
/**
 * All three values are non-null, and each SerializedName key repeats its property name.
 */
data class SpecialFeatures(

	@field:SerializedName("additionalProp1")
	val additionalProp1: String,

	@field:SerializedName("additionalProp2")
	val additionalProp2: String,

	@field:SerializedName("additionalProp3")
	val additionalProp3: String
)

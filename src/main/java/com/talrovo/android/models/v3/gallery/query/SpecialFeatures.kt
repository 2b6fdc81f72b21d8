package com.talrovo.android.models.v3.gallery.query

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three values are non-null, and each c_2 key repeats its property name.
 */
data class SpecialFeatures(

	@field:c_2("additionalProp1")
	val additionalProp1: String,

	@field:c_2("additionalProp2")
	val additionalProp2: String,

	@field:c_2("additionalProp3")
	val additionalProp3: String
)

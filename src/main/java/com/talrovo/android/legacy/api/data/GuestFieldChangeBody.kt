/*
 * Body of guest field changes, keyed by snake_case names where annotated; every field is nullable
 * and null by default, so a caller fills only the fields it needs.
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName
data class GuestFieldChangeBody(
    var comments: String? = null,
    var email: String? = null,
    var name: String? = null,
    @SerializedName("number_of_adults")
    var numberOfAdults: Int? = null,
    @SerializedName("number_of_kids")
    var numberOfKids: Int? = null,
    var phone: String? = null,
    @SerializedName("plus_ones")
    var plusOnes: List<String>? = null,
    @SerializedName("rsvp_response")
    var rsvpResponse: String? = null
)

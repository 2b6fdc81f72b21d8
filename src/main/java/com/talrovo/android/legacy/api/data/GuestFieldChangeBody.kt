package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so an instance can carry any subset of these fields.
 */
data class GuestFieldChangeBody(
    var comments: String? = null,
    var email: String? = null,
    var name: String? = null,
    @c_2("number_of_adults")
    var numberOfAdults: Int? = null,
    @c_2("number_of_kids")
    var numberOfKids: Int? = null,
    var phone: String? = null,
    @c_2("plus_ones")
    var plusOnes: List<String>? = null,
    @c_2("rsvp_response")
    var rsvpResponse: String? = null
)

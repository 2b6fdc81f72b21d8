package com.talrovo.android.models.v3.payloads

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable and defaults to null, so any subset may be set.
 */
class UpdateProfileRequest(
    @c_2("first_name") var firstName: String? = null,
    @c_2("last_name") var lastName: String? = null,
    @c_2("birthday") var birthday: String? = null,
    @c_2("zip_code") var zipCode: String? = null
)

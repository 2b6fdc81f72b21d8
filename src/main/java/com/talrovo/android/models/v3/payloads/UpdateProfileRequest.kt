/*
 * Profile update payload; all four fields are nullable vars defaulting to null, settable after
 * construction.
 */
package com.talrovo.android.models.v3.payloads

import com.google.gson.annotations.SerializedName
class UpdateProfileRequest(
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("zip_code") var zipCode: String? = null
)

/*
 * Carries one nullable, mutable wording type, mapped by Gson to the wording_type key and
 * Serializable for Java serialization.
 */
package com.talrovo.android.legacy.api.data

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Write(
    /**
     * The wording text type.
     */
    @SerializedName("wording_type")
    var wordingType: String? = null

) : Serializable

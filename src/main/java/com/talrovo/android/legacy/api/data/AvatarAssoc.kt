/*
 * Gson-mapped pair linking a user id to an optional avatar URL; reading userId before it is set
 * throws.
 */
package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName
internal class AvatarAssoc {
    @SerializedName("user_id")
    lateinit var userId: String

    @SerializedName("avatar_url")
    var avatarUrl: String? = null
}

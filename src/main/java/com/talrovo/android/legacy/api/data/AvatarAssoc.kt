package com.talrovo.android.legacy.api.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * userId is lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
 */
internal class AvatarAssoc {
    @c_2("user_id")
    lateinit var userId: String

    @c_2("avatar_url")
    var avatarUrl: String? = null
}

package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to empty strings when the constructor omits them.
 */
class Version(
        var name: String = "",
        @c_2("gif_animation")
        var gifAnimation: String = ""
)

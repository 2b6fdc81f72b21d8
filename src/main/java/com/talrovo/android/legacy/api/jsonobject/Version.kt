/*
 * Template version holding a name and gif_animation value, both defaulting empty.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
class Version(
        var name: String = "",
        @SerializedName("gif_animation")
        var gifAnimation: String = ""
)

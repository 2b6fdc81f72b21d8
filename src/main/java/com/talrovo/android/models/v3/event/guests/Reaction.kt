package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName as c_2

/**
 * Any string is accepted here, including an empty one.
 */
data class Reaction(@c_2("reaction") val reactionString: String)

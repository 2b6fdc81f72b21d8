/*
 * Gson model reading one reaction string from the JSON reaction key.
 */
package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName
data class Reaction(@SerializedName("reaction") val reactionString: String)

/*
 * Gson-mapped system settings under dotted keys; each field stays null when the response omits its
 * key.
 */
package com.talrovo.android.models.v3.system

import com.google.gson.annotations.SerializedName
class Settings {
    @SerializedName("event.location.find.address_regex")
    var eventLocationFindAddressRegex: String? = null

    @SerializedName("event.location.find.stopword_regex_list")
    var eventLocationFindStopwordRegexList: List<String>? = null
}

package com.talrovo.android.models.v3.system

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields start null and stay so unless set; callers must null-check.
 */
class Settings {
    @c_2("event.location.find.address_regex")
    var eventLocationFindAddressRegex: String? = null

    @c_2("event.location.find.stopword_regex_list")
    var eventLocationFindStopwordRegexList: List<String>? = null
}

/*
 * Gson mapping of a reply whose message is directly a template list.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
class TemplatesResponse {

    @SerializedName("status_code")
    var statusCode: Int = 0

    lateinit var message: List<Template>
}

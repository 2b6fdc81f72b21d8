/*
 * Gson mapping of a reply whose message object wraps a templates list; either lateinit field
 * throws if read while unset.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
class TemplatesDataResponse {

    @SerializedName("status_code")
    var statusCode: Int = 0

    lateinit var message: TemplateData

    class TemplateData {
        @SerializedName("templates")
        lateinit var templates: List<Template>
    }

}

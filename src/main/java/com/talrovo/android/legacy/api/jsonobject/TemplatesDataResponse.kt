package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName as c_2

class TemplatesDataResponse {

    @c_2("status_code")
    var statusCode: Int = 0

    /**
     * Both message and templates are lateinit; reading either before assignment throws.
     */
    lateinit var message: TemplateData

    class TemplateData {
        @c_2("templates")
        lateinit var templates: List<Template>
    }

}

/*
 * Gson mapping of a single-template reply; message starts as an empty Template.
 */
package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
class TemplateResponse {

    @SerializedName("status_code")
    var statusCode: Int = 0

    var message = Template()
}

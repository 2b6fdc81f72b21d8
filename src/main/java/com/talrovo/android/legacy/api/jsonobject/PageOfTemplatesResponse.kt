package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName
/**
 * Wraps a page of templates in `message` along with the inlined HTTP status code.
 */
class PageOfTemplatesResponse {
    /**
     * Stays 0 until set; message starts as an empty page.
     */
    @SerializedName("status_code")
    var statusCode: Int = 0

    var message: PageOfTemplates = PageOfTemplates()
}

package com.talrovo.android.legacy.api.jsonobject

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps a page of templates in `message` along with the inlined HTTP status code.
 */
class PageOfTemplatesResponse {
    /**
     * Stays 0 until set; message starts as an empty page.
     */
    @c_2("status_code")
    var statusCode: Int = 0

    var message: PageOfTemplates = PageOfTemplates()
}

/*
 * Gson holder for a list of templates plus the paging fields more and cursor.
 */
package com.talrovo.android.legacy.api.jsonobject

class PageOfTemplates {
    var more: Boolean = false

    var cursor: String? = null

    var templates: List<Template> = mutableListOf()
}

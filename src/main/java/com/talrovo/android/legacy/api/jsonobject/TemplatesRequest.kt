package com.talrovo.android.legacy.api.jsonobject

class TemplatesRequest(ids: Iterable<String>) {

    var free_ids: String
    var premium_ids: String

    init {
        val sb = StringBuilder()

        // Joins ids with single spaces and no leading or trailing space, e.g. ["a", "b"] gives "a
        // b"; empty ids give "".
        ids.forEach {
            if (sb.isNotEmpty()) sb.append(" ")
            sb.append(it)
        }

        // The same space-separated id list is sent for both free and premium templates
        free_ids = sb.toString()
        premium_ids = sb.toString()
    }

}

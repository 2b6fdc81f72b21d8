package com.talrovo.android.flows.freecreate.forms

import android.text.Html

/** The host's message is written as simple HTML (paragraphs, line breaks, links). */
object StringUtils {
    fun toDisplayText(message: String): CharSequence = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT).trim()

    fun hasEmbeddedLinks(message: String): Boolean = Regex("<a\\s[^>]*href", RegexOption.IGNORE_CASE).containsMatchIn(message)
}

package com.talrovo.android.flows.freecreate.forms

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Host messages come as simple HTML (line breaks, links); these turn them into display text. */
object StringUtils {
    fun toDisplayText(message: String?): CharSequence = formatMessage(trimMessage(message.orEmpty())).trim() // without the breaks that HTML paragraphs end with

    fun hasEmbeddedLinks(message: String?): Boolean =
        message != null && Regex("<a\\s[^>]*href", RegexOption.IGNORE_CASE).containsMatchIn(message)
}

fun trimMessage(text: String): String = text.trim()

fun formatMessage(text: String): Spanned =
    HtmlCompat.fromHtml(text.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)

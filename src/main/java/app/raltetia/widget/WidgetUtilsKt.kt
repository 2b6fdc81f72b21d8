/*
 * Helpers for the widget code: hashing a map, finding files in the widget directory, making
 * time-stamped names, opening URLs, and formatting strings and errors.
 */
package app.raltetia.widget

import android.content.Context
import android.content.Intent
import android.net.Uri

import app.network.HttpStatusException
import app.network.asString
import app.network.errorBody

import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

private val lock = { ReentrantLock() }
/**
 * Entries are sorted by the key's string form and joined as key:value with no separator, so {b=2,
 * a=1} hashes "a:1b:2". The SHA-256 result is returned as 64 lowercase hex characters.
 */
internal fun Map<*, *>.digestMap(): String = MessageDigest.getInstance("SHA-256")
    .digest(entries.sortedBy { it.key.toString() }.joinToString(separator = "") { "${it.key}:${it.value}" }.toByteArray())
    .joinToString("") { "%02x".format(it) }

/**
 * Returns the file with the given name inside the widget directory.
 * Creates the widget directory if it does not exist
 */
internal fun Context.getWidgetFile(name: String): File {
    val cache = this.filesDir
    val directory = File(cache, "rokt_widget").apply {
        // mkdir returns false when the directory already exists, and that result is ignored.
        mkdir()
    }

    return File(directory, name)
}

/**
 * For example, "font" becomes "font_" followed by the current System.nanoTime value.
 */
internal fun String.uniqueName(): String = "${this}_${System.nanoTime()}"

internal fun Context.openUrl(url: String, onSuccess: () -> Unit, errorCallback: (Throwable) -> Unit) {
    // onSuccess runs only if startActivity returns. Any exception, such as no app handling the
    // URL, goes to errorCallback instead.
    try {
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
            startActivity(it, null)
            onSuccess()
        }
    } catch (e: Exception) {
        errorCallback(e)
    }
}

internal fun String.capitalize(): String {
    return if (isNotEmpty()) {
        replaceFirstChar {
            // The fixed English locale keeps "istanbul" as "Istanbul" even on a Turkish device,
            // where title case would give a dotted capital I.
            if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString()
        }
    } else this
}

internal fun String.filterAscii(): String {
    val ascii = StringBuilder()
    for (i in 0 until this.length) {
        // Removes every char with a code of 128 or more, so "café" becomes "caf".
        if (this[i].code < 128) {
            ascii.append(this[i])
        }
    }
    return ascii.toString()
}

internal fun Throwable.describeError(): String =
    when (this) {
        is HttpStatusException -> "ErrorCode: ${this.code}, Message: ${this.errorMessage}, Body: ${this.response?.errorBody?.asString()}"
        else -> "$this, Stacktrace: ${stackTrace.contentToString()}"
    }

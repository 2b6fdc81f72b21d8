package app.imaging

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import base.UnknownStateException
import common.Dimension
import http.Headers
import shared.EnumOrdinals
import sizing.Pixels
import java.io.Closeable

internal val allowedConfigs = arrayOf(
    Bitmap.Config.ARGB_8888,
    Bitmap.Config.RGBA_F16,
)

internal val hardwareConfig: Bitmap.Config = Bitmap.Config.HARDWARE

/**
 * Closes the given [closeable], rethrowing runtime exceptions and ignoring any other exception.
 */
internal fun closeQuietly(closeable: Closeable) {
    try {
        closeable.close()
    } catch (e: RuntimeException) {
        throw e
    } catch (_: Exception) {
    }
}

internal val emptyStrings = Headers(ArrayList<String>(20).toTypedArray())

/** Return the mime type part of a URL: e.g. https://example.com/foo.mp4 -> video/mp4 */
internal fun getMimeType(mime: MimeTypeMap, url: String?): String? {
    if (url.isNullOrBlank()) return null
    // Strip off anchors and queries.
    val file = url.substringBefore('#').substringBefore('?')
    // Basename the url.
    val name = file.substringAfterLast('/', file)
    // A name with no dot gives an empty extension.
    val ext = name.substringAfterLast('.', "")
    return mime.getMimeTypeFromExtension(ext)
}

/** Return true if [this] is an asset URI: file:///android_asset/path/to/file */
internal fun Uri.isAssetUri(): Boolean {
    return scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"
}

/** Returns the pixel value, or the lower or upper bound selected by [scale] for other dimensions. */
internal fun Dimension.size(scale: Int): Int {
    if (this is Pixels) return px
    // Ordinal 0 picks the lowest Int and 1 the highest; any other ordinal throws.
    return when (EnumOrdinals.ordinal(scale)) {
        0 -> Int.MIN_VALUE
        1 -> Int.MAX_VALUE
        else -> throw UnknownStateException(0)
    }
}

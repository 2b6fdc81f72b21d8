package data

import app.api.FontFileSpec
import app.raltetia.widget.FontLoader
import app.raltetia.widget.WidgetFileWriter
import network.api.FontStyle
import network.api.NetworkFontItem
import network.api.NetworkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the fonts that the init settings list into the widget directory and hands them to
 * the font store.
 */
class FontRepository internal constructor(
    private val networkService: NetworkService,
    private val fileWriter: WidgetFileWriter,
    private val fontLoader: FontLoader,
) {
    /**
     * Fonts the partner supplies itself (by post script name or font name) are not downloaded; a
     * font that fails to download is left out.
     */
    suspend fun downloadFonts(fonts: List<NetworkFontItem>, fontPostScriptNames: Set<String>, partnerFontNames: Set<String>) = withContext(Dispatchers.IO) {
        val fileGroups = mutableMapOf<String, MutableList<FontFileSpec>>()
        fonts.filter { it.fontPostScriptName !in fontPostScriptNames && it.fontName !in partnerFontNames }.forEach { font ->
            val fileName = "${font.fontName}-${font.fontWeight}-${font.fontStyle}".filter { it.isLetterOrDigit() || it == '-' }
            val saved = runCatching {
                fileWriter.saveFile(fileName, networkService.fetchCustomFont(font.fontUrl).byteStream())
            }.getOrDefault(false)
            if (saved) {
                fileGroups.getOrPut(font.fontName) { mutableListOf() } +=
                    FontFileSpec(fileName, font.fontWeight.toIntOrNull() ?: 400, font.fontStyle == FontStyle.Italic)
            }
        }
        fontLoader.fileGroups = fileGroups
    }
}

/*
 * Builds Compose FontFamily objects from font files in the widget directory. Each list in
 * fileGroups becomes one family under its own key, with weight and italic taken from each spec,
 * and each singleUrls entry becomes a one-font family. Both lateinit maps must be assigned before
 * loadFonts is called. Files that throw while loading are dropped instead of failing the whole
 * call.
 */
package app.raltetia.widget

import core.FontFamilyStore
import app.api.FontFileSpec
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import app.util.FontFileLoader

import android.content.Context

internal class FontLoader : FontFamilyStore {
    lateinit var singleUrls: Map<String, String>
    lateinit var fileGroups: Map<String, List<FontFileSpec>>
    override fun loadFonts(context: Context): Map<String, FontFamily> {
        val fontFiles =
            fileGroups.mapValues {
                it.value.mapNotNull { fileSpec ->
                    // A font file that fails to load is skipped
                    try {
                        FontFileLoader.load(
                            font = context.getWidgetFile(fileSpec.path),
                            weight = fileSpec.weight,
                            isItalic = fileSpec.italic
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
            }.mapValues { FontFamily(it.value) }

        val urls = singleUrls.mapNotNull {
            try {
                // The key is the entry's value, the same string used as the file name, not the map
                // key.
                val newKey = it.value
                val family = FontFamily(
                    listOf<Font>(FontFileLoader.load(context.getWidgetFile(it.value)))
                )
                newKey to family
            } catch (e: Exception) {
                null
            }
        }

        if (fontFiles.isEmpty()) {
            return urls.toMap()
        }
        // putAll runs last, so a single-file entry replaces a group entry that has the same key.
        val result = fontFiles.toMutableMap()
        result.putAll(urls)
        return result
    }
}

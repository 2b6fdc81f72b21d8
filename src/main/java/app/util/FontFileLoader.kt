package app.util

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import java.io.File

/**
 * Makes a Compose font of a font file.
 */
object FontFileLoader {
    fun load(font: File, weight: Int = FontWeight.Normal.weight, isItalic: Boolean = false): Font =
        Font(font, FontWeight(weight), if (isItalic) FontStyle.Italic else FontStyle.Normal)
}

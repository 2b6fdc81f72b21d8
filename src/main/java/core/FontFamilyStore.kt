package core

import android.content.Context
import androidx.compose.ui.text.font.FontFamily

/**
 * The fonts that layouts may name, by font name.
 */
interface FontFamilyStore {
    fun loadFonts(context: Context): Map<String, FontFamily>
}

package app.api

/**
 * One downloaded font file in the widget directory, with its weight and whether it is italic.
 */
data class FontFileSpec(val path: String, val weight: Int, val italic: Boolean)

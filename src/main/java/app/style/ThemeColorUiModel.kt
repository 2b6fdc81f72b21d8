package app.style

/**
 * Equality uses light and dark; the hashCode override stays consistent with it.
 */
data class ThemeColorUiModel(
    val light: String?,
    val dark: String?
) {

    // The dark-mode flag is always false; it only shows up in hashCode and toString.
    override fun hashCode(): Int = ((light?.hashCode() ?: 0) * 31 + (dark?.hashCode() ?: 0)) * 31

    override fun toString(): String = "ThemeColorUiModel(light=$light, dark=$dark, isDarkModeEnabled=false)"

}

package ha

/**
 * The colour mode a partner app asks layouts to be shown in.
 */
enum class ColorMode {
    LIGHT, DARK, SYSTEM
}

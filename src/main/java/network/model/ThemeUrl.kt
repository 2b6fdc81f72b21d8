package network.model

import kotlinx.serialization.Serializable

/**
 * light is required; dark decodes to null when absent.
 */
@Serializable
data class ThemeUrl(val light: String, val dark: String? = null) {
    companion object
}

/*
 * Describes one downloadable font as read from the network, with defaults so that fontStyle,
 * fontWeight and fontPostScriptName may be absent from the input.
 */
package network.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

/**
 * fontStyle falls back to Normal only when the key is missing; an explicit null stays null.
 */
@Serializable
data class NetworkFontItem(
    val fontName: String,
    val fontUrl: String,
    val fontStyle: FontStyle? = FontStyle.Normal,
    val fontWeight: String = "0",
    val fontPostScriptName: String? = null
) {
    companion object {
        // Element serializers by index; only fontStyle needs one here.
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, FontStyle.serializer(), null, null)
    }
}

/*
 * Holds a page layout request: a page identifier, a string-to-string attribute map and an optional
 * privacy control. LayoutRequestSerializer does the serialization and reads the attribute map's
 * serializer from childSerializers by index.
 */
package network.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
data class LayoutRequest(
    val pageIdentifier: String,
    val attributes: Map<String, String>,
    val privacyControl: PrivacyControl? = null,
) {
    companion object {
        fun serializer(): KSerializer<LayoutRequest> = LayoutRequestSerializer

        // Element serializers by index; only the attributes map needs one here
        @JvmField
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, MapSerializer(String.serializer(), String.serializer()), null)
    }
}

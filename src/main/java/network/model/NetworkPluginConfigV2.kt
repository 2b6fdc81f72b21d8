/*
 * Serializable plugin configuration made of three strings and a list of slot layouts.
 * displayPreset is @Transient, so it is never written, and a decoded instance always holds its
 * default of null.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.KSerializer

@Serializable
data class NetworkPluginConfigV2(
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: String,
    val slots: List<NetworkSlotLayoutV2>,
    @Transient
    val displayPreset: DisplayPreset? = null
) {
    /**
     * Entries follow the serialized property order instanceGuid, token, outerLayoutSchema, slots,
     * and the unchecked cast erases their types.
     */
    companion object {
        // Element serializers by index, read by NetworkPluginConfigV2Serializer for slots.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val typeSerializers: Array<KSerializer<Any>> =
            arrayOf(String.serializer(), String.serializer(), String.serializer(), ListSerializer(NetworkSlotLayoutV2Serializer)) as Array<KSerializer<Any>>
    }
}

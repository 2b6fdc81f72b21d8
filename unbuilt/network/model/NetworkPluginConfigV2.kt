package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * displayPreset is never serialized and is always null after decoding.
 */
@Serializable
data class NetworkPluginConfigV2(
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: String,
    val slots: List<NetworkSlotLayoutV2>,
    @Transient
    val displayPreset: DisplayPreset? = null
) {
    companion object
}

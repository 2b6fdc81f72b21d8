package network.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The answer to v1/init: timeouts, the fonts to fetch and the feature flags.
 */
@Serializable
data class NetworkInitResponse(
    val defaultLaunchDelayMilliseconds: Int,
    val clientTimeoutMilliseconds: Int,
    val clientSessionTimeoutMilliseconds: Int? = null,
    val fonts: List<NetworkFontItem>? = null,
    val featureFlags: Map<String, NetworkFeatureFlag> = emptyMap(),
) {
    companion object {
        // Element serializers by index, read by NetworkInitResponseSerializer for fonts and featureFlags.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val serializers: Array<KSerializer<Any>> = arrayOf(
            Int.serializer(), Int.serializer(), Int.serializer(),
            ListSerializer(NetworkFontItemSerializer),
            MapSerializer(String.serializer(), NetworkFeatureFlagSerializer),
        ) as Array<KSerializer<Any>>

        fun serializer(): KSerializer<NetworkInitResponse> = NetworkInitResponseSerializer
    }
}

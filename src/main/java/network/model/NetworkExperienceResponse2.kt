/*
 * Declares the serializable experience response: session and token strings, a required placement
 * context, and an optional page, placements and plugins. It also has two @Transient properties
 * that serialization skips, so after decoding experienceTypeHeader is null and fromCache is false
 * until they are assigned.
 */
package network.model

import com.raltetia.modelmapper.model.NetworkPluginContainer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import com.raltetia.modelmapper.model.NetworkPluginContainerSerializer
import kotlinx.serialization.KSerializer

@Serializable
data class NetworkExperienceResponse(
    val sessionId: String,
    val token: String,
    val placementContext: NetworkPlacementContext,
    val page: NetworkPage? = null,
    val placements: List<NetworkPlacement>? = null,
    val plugins: List<NetworkPluginContainer>? = null,
    @Transient
    var experienceTypeHeader: String? = null,
    @Transient
    var fromCache: Boolean = false
) {
    companion object {
        // Element serializers by index, read by NetworkExperienceResponseSerializer for placements and plugins.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val serializers: Array<KSerializer<Any>> = arrayOf(
            String.serializer(), String.serializer(), NetworkPlacementContextSerializer, NetworkPageSerializer,
            ListSerializer(NetworkPlacementSerializer), ListSerializer(NetworkPluginContainerSerializer),
        ) as Array<KSerializer<Any>>

        fun serializer(): KSerializer<NetworkExperienceResponse> = NetworkExperienceResponseSerializer
    }
}

/*
 * Holds a partner experience response: session id, token, page context, optional placement and
 * plugin lists, options, a success flag, and two @Transient fields.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import com.raltetia.modelmapper.model.NetworkOptions
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.KSerializer

@Serializable
public data class PartnerExperienceResponse(
    val sessionId: String,
    val token: String,
    val pageContext: NetworkPageContext,
    val placements: List<NetworkPlacement>? = null,
    val plugins: List<NetworkPluginContainerV2>? = null,
    @Transient
    val experienceTypeHeader: String? = null,
    val options: NetworkOptions = NetworkOptions(),
    val success: Boolean = true,
    // whether this was returned from cache or not
    @Transient
    val fromCache: Boolean = false
) {
    companion object {
        // Element serializers by index, read by PartnerExperienceResponseSerializer for placements and plugins.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val serializers: Array<KSerializer<Any>> = arrayOf(
            String.serializer(), String.serializer(), NetworkPageContextSerializer,
            ListSerializer(NetworkPlacementSerializer), ListSerializer(NetworkPluginContainerV2Serializer),
        ) as Array<KSerializer<Any>>

        /**
         * Returns PartnerExperienceResponseSerializer, which handles this class.
         */
        fun serializer(): KSerializer<PartnerExperienceResponse> = PartnerExperienceResponseSerializer
    }
}

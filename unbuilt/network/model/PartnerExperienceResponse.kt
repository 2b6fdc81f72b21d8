package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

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
    public companion object
}

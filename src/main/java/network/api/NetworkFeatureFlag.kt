package network.api

import kotlinx.serialization.Serializable

/**
 * One feature flag of the init response.
 */
@Serializable
data class NetworkFeatureFlag(
    val match: Boolean,
)

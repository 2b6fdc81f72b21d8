/*
 * Serializable record of three required string fields: pageId, pageType and platformType.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPage(
    val pageId: String,
    val pageType: String,
    val platformType: String
) {
    companion object
}

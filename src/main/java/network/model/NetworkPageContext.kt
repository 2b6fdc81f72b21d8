/*
 * Serializable page context; pageInstanceGuid, pageId and token have no defaults and must appear,
 * though pageId may be null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPageContext(
    val pageInstanceGuid: String,
    val pageId: String?,
    val language: String? = null,
    val isPageDetected: Boolean = true,
    val pageVariantName: String? = null,
    val token: String,
)

/*
 * Serializable slot with required instanceGuid and token strings and an optional offer that is
 * null when absent; SerialName keeps each key equal to its property name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class NetworkSlot(
    @SerialName("instanceGuid")
    public val instanceGuid: String,
    @SerialName("token")
    public val token: String,
    @SerialName("offer")
    public val offer: NetworkOffer? = null
) {
    public companion object
}

/*
 * instanceGuid and token are required; offer and layoutVariant default to null when absent from
 * the input.
 */
package network.model

import com.raltetia.modelmapper.model.NetworkOfferLayout
import kotlinx.serialization.Serializable

@Serializable
data class NetworkSlotLayoutV2(
    val instanceGuid: String,
    val token: String,
    val offer: NetworkOfferLayout? = null,
    val layoutVariant: NetworkLayoutVariantV2? = null,
)

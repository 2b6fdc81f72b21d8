package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * How a When node's children go out; see SerializerProvider.OutTransition.
 */
@Serializable
sealed class OutTransition {
    companion object {
        fun serializer(): KSerializer<OutTransition> = SerializerProvider.OutTransition()
    }
}

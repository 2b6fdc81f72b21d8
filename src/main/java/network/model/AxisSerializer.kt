package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * How a When node's children come in ("InTransition"); see SerializerProvider.InTransition.
 */
@Serializable
sealed class AxisSerializer {
    companion object {
        // Read by AxisSerializerHolder as well.
        @JvmField
        val lazySerializer: Lazy<KSerializer<AxisSerializer>> =
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.InTransition)

        fun serializer(): KSerializer<AxisSerializer> = lazySerializer.value
    }
}

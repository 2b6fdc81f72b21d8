/*
 * Enum with two overflow settings. Its serializer is taken lazily from SerializerProvider on the
 * first serializer() call.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Written "hidden" and "visible"; see SerializerProvider.Overflow.
 */
@Serializable
enum class Overflow {
    Hidden, Visible;

    companion object {
        @JvmField
        val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.Overflow)

        fun serializer(): KSerializer<Overflow> = lazySerializer.value
    }
}

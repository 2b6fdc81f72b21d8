/*
 * Three decoration values. Their serializer is made on the first call to serializer() by
 * SerializerSupplier.DECORATION and cast to KSerializer<TextDecoration>, because the Lazy is typed
 * Any?.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Written "underline", "strike-through" and "none".
 */
@Serializable
enum class TextDecoration {
    Underline, StrikeThrough, None;

    companion object {
        @JvmField
        val lazySerializer: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION) { SerializerSupplier.DECORATION.invoke() }

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TextDecoration> = lazySerializer.value as KSerializer<TextDecoration>
    }
}

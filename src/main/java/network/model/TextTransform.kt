/*
 * Four case-transform values. Their serializer is made once, on first use, by
 * SerializerSupplier.TRANSFORM and cast to KSerializer<TextTransform>, because the Lazy holding it
 * is typed Any?.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Written "capitalize", "uppercase", "lowercase" and "none".
 */
@Serializable
enum class TextTransform {
    Capitalize, Uppercase, Lowercase, None;

    companion object {
        @JvmField
        val lazySerializer: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION) { SerializerSupplier.TRANSFORM.invoke() }

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TextTransform> = lazySerializer.value as KSerializer<TextTransform>
    }
}

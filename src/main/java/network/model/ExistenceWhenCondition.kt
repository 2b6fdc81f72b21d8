/*
 * Existence test with two outcomes. serializer() returns a SerializerProvider serializer that is
 * created lazily on first use.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Written "exists" and "not-exists".
 */
@Serializable
enum class ExistenceWhenCondition {
    Exists, NotExists;

    companion object {
        @JvmField
        val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.ExistenceWhenCondition)

        fun serializer(): KSerializer<ExistenceWhenCondition> = lazySerializer.value
    }
}

/*
 * Match or mismatch test used as DarkModePredicate.condition. serializer() returns a
 * SerializerProvider serializer that is built lazily on the first call.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Written "is" and "is-not".
 */
@Serializable
enum class EqualityWhenCondition {
    Is, IsNot;

    companion object {
        @JvmField
        val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.EqualityWhenCondition)

        fun serializer(): KSerializer<EqualityWhenCondition> = lazySerializer.value
    }
}

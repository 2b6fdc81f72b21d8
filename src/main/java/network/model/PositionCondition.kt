/*
 * Four comparison values. Their serializer is created once, on the first call to serializer(),
 * from SerializerProvider.OrderableWhenCondition.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A comparison ("OrderableWhenCondition"), written "is", "is-not", "is-below" and "is-above".
 */
@Serializable
enum class PositionCondition {
    Is, IsNot, IsBelow, IsAbove;

    companion object {
        @JvmField
        val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.OrderableWhenCondition)

        fun serializer(): KSerializer<PositionCondition> = lazySerializer.value
    }
}

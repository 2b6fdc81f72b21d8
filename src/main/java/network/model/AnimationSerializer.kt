package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A condition of a When node or a conditional transition ("WhenPredicate"). The condition types
 * and their serial names are listed in SerializerSupplier.WHEN_PREDICATE.
 */
@Serializable
sealed class AnimationSerializer {
    companion object {
        // Read by AnimationSerializerHolder as well.
        @JvmField
        val lazySerializer: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION) { SerializerSupplier.WHEN_PREDICATE.invoke() }

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<AnimationSerializer> = lazySerializer.value as KSerializer<AnimationSerializer>
    }
}

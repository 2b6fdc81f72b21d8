/*
 * Enum holding the single domain state key that LayoutSchemaDomainStatePredicate.key can name. Its
 * serializer is taken lazily from SerializerProvider on the first serializer() call.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A state of the layout ("DomainStateKey"), written "offerComplete".
 */
@Serializable
enum class DomainStateKeyType {
    OfferComplete;

    companion object {
        @JvmField
        val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.DomainStateKey)

        fun serializer(): KSerializer<DomainStateKeyType> = lazySerializer.value
    }
}

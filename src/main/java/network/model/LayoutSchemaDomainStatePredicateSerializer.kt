/*
 * Maps LayoutSchemaDomainStatePredicate to a structure of three required elements: a
 * DomainStateKeyType key, a PositionCondition and an integer value. Key and condition use their
 * types' own serializers, while value is read and written as a plain Int. Decoding accepts the
 * three in any order, then requires all of them before building the predicate. Encoding writes all
 * three unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object LayoutSchemaDomainStatePredicateSerializer :
    GeneratedSerializer<LayoutSchemaDomainStatePredicate> {
    /**
     * All three elements are required. Their order gives key index 0, condition index 1 and value
     * index 2, and the decode and encode code uses the same numbers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.LayoutSchemaDomainStatePredicate", this, 3).apply {
            addElement("key", false)
            addElement("condition", false)
            addElement("value", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(DomainStateKeyType.serializer(), PositionCondition.serializer(), IntSerializer)
    }

    override fun deserialize(decoder: Decoder): LayoutSchemaDomainStatePredicate {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the elements read from the input
        var seen = 0
        // Key and condition start as null and value as 0. None of these placeholders reaches the
        // constructor, because the mask check rejects input that lacks any element.
        var key = null as DomainStateKeyType?
        var condition = null as PositionCondition?
        var value = 0
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    key = compositeDecoder.decodeSerializableElement(
                        descriptor, 0, DomainStateKeyType.serializer(), key
                    )
                    seen = seen or 0x1
                }

                1 -> {
                    condition = compositeDecoder.decodeSerializableElement(
                        descriptor, 1, PositionCondition.serializer(), condition
                    )
                    seen = seen or 0x2
                }

                2 -> {
                    value = compositeDecoder.decodeIntElement(descriptor, 2)
                    seen = seen or 0x4
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // 7 is 0x1 or 0x2 or 0x4, one bit per required element. Input with key and value but no
        // condition gives seen 5, and 5 and 7 is 5, which is not 7, so a missing-field exception
        // is raised for the absent element.
        if (7 != (seen and 7)) throwMissingFieldException(seen, 7, descriptor)
        // The non-null assertions hold here because the mask check above proved that key and
        // condition were decoded.
        return LayoutSchemaDomainStatePredicate(key!!, condition!!, value)
    }

    override fun serialize(encoder: Encoder, value: LayoutSchemaDomainStatePredicate) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        run {
            val item = value.key
            compositeEncoder.encodeSerializableElement(descriptor, 0, DomainStateKeyType.serializer(), item)
        }
        run {
            val item = value.condition
            compositeEncoder.encodeSerializableElement(descriptor, 1, PositionCondition.serializer(), item)
        }
        run {
            val item = value.value
            compositeEncoder.encodeIntElement(descriptor, 2, item)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

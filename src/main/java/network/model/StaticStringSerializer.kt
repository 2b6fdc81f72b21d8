@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for StaticString. It has a single required element, predicate, handled by
 * StaticStringPredicateSerializer.
 */
object StaticStringSerializer :
    GeneratedSerializer<StaticString> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "StaticString",
            this,
            1
        ).apply {
            addElement("predicate", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StaticStringPredicateSerializer
        )
    }

    override fun deserialize(
        decoder: Decoder
    ): StaticString {
        val local0 = descriptor
        val local1 = decoder.beginStructure(local0)
        var local2 = true
        var local4: Any? = null
        while (local2) {
            val local5 = local1.decodeElementIndex(local0)
            when (local5) {
                CompositeDecoder.DECODE_DONE -> local2 = false
                // The previous value of local4 is handed back, so a duplicate predicate key lets
                // the decoder merge or replace it.
                0 -> local4 = local1.decodeSerializableElement(
                    local0,
                    0,
                    StaticStringPredicateSerializer,
                    local4
                )
                else -> throw UnknownFieldException(local5)
            }
        }
        local1.endStructure(local0)
        // A missing predicate leaves null here, so the cast throws instead of building an empty
        // StaticString.
        return StaticString(
            local4 as StaticStringPredicate
        )
    }

    override fun serialize(
        encoder: Encoder,
        obj: StaticString
    ) {
        val local0 = descriptor
        val local1 = encoder.beginStructure(local0)
        val local2 = StaticStringPredicateSerializer
        val local3 = obj.predicate
        with(local1) {
            // predicate is written unconditionally since it is not optional.
            encodeSerializableElement(local0, 0, local2, local3)
        }
        local1.endStructure(local0)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}

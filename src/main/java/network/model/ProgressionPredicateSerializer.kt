/*
 * Converts ProgressionPredicate to and from a two-element structure: condition, decoded through
 * the PositionCondition serializer, and value, a plain string. Both elements are required.
 * deserialize accepts them in any order, marks each in a bit mask and throws a missing-field
 * exception unless both were read. serialize writes condition and then value.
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
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object ProgressionPredicateSerializer : GeneratedSerializer<ProgressionPredicate> {
    override val `descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.ProgressionPredicate", ProgressionPredicateSerializer, 2).apply {
            addElement("condition", false)
            addElement("value", false)
    }

    /**
     * Slot order matches element indices 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(PositionCondition.serializer(),
            StringSerializer)

    override fun deserialize(decoder: Decoder): ProgressionPredicate {
        // Bit 1 marks condition, bit 2 marks value.
        var `index` = 0
        val `descriptor` = `descriptor`
        var `input` = decoder.beginStructure(`descriptor`)
        var `continueDecoding` = true
        var `condition`: PositionCondition? = null
        var `value`: String? = null
        while (`continueDecoding`) {
            val `elementIndex` = `input`.decodeElementIndex(`descriptor`)
            when (`elementIndex`) {
                CompositeDecoder.DECODE_DONE -> `continueDecoding` = false
                0 -> {
                    `condition` = `input`.decodeSerializableElement(`descriptor`, 0,
                            PositionCondition.serializer(), `condition`)
                    `index` = `index` or 1
                }
                1 -> {
                    // A repeated value element overwrites the earlier string.
                    `value` = `input`.decodeStringElement(`descriptor`, 1)
                    `index` = `index` or 2
                }
                else -> throw UnknownFieldException(`elementIndex`)
            }
        }
        `input`.endStructure(`descriptor`)
        // Both bits are needed. With only value read, index is 2, and 2 and 3 is 2, not 3, so the
        // exception fires before the constructor. With both read, index is 3 and the !! calls
        // below find values.
        if (3 != (`index` and 3)) throwMissingFieldException(`index`, 3, descriptor)
        @Suppress("DEPRECATION_ERROR") return ProgressionPredicate(`condition`!!,
                `value`!!)
    }

    /**
     * The parameter value is the whole predicate, while value.value is its string element 1.
     */
    override fun serialize(encoder: Encoder, `value`: ProgressionPredicate) {
        val `descriptor` = `descriptor`
        val `output` = `encoder`.beginStructure(`descriptor`)
        `output`.encodeSerializableElement(`descriptor`, 0, PositionCondition.serializer(),
                `value`.condition)
        `output`.encodeStringElement(`descriptor`, 1, `value`.value)
        `output`.endStructure(`descriptor`)
    }

    /**
     * No type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

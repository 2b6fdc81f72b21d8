/*
 * Encodes and decodes PrivacyControl as a four-element structure of nullable Booleans. serialize
 * writes every element, nulls included, in index order. deserialize accepts elements in any order,
 * marks each seen index in a bitmask and passes that mask to PrivacyControl's checking
 * constructor, which throws when any element was absent. A field can therefore be null but not
 * omitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PrivacyControlSerializer : GeneratedSerializer<PrivacyControl> {
    /**
     * Every element is added as non-optional, matching the constructor's check that all four bits
     * are set.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.api.PrivacyControl", this, 4).also {
            it.addElement("noFunctional", false)
            it.addElement("noTargeting", false)
            it.addElement("doNotShareOrSell", false)
            it.addElement("gpcEnabled", false)
        }

    /**
     * Each element uses the nullable Boolean serializer, listed in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable
        )

    override fun serialize(
        encoder: Encoder,
        value: PrivacyControl
    ) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Nulls are written rather than skipped, so the output carries all four keys that
        // deserialize requires.
        output.encodeNullableSerializableElement(serialDesc, 0, BooleanSerializer, value.noFunctional)
        output.encodeNullableSerializableElement(serialDesc, 1, BooleanSerializer, value.noTargeting)
        output.encodeNullableSerializableElement(serialDesc, 2, BooleanSerializer, value.doNotShareOrSell)
        output.encodeNullableSerializableElement(serialDesc, 3, BooleanSerializer, value.gpcEnabled)
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): PrivacyControl {
        val serialDesc = descriptor
        var input = decoder.beginStructure(serialDesc)
        var readFields = 0
        var field1: Boolean? = null
        var field2: Boolean? = null
        var field3: Boolean? = null
        var field4: Boolean? = null
        var cont = true
        while (cont) {
            // Each index sets its bit, e.g. seeing indexes 0, 2 and 3 gives readFields 0b1101 =
            // 13; an index outside 0..3 throws UnknownFieldException.
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> cont = false
                0 -> {
                    field1 = input.decodeNullableSerializableElement(serialDesc, 0, BooleanSerializer, field1)
                    readFields = readFields or (1 shl 0)
                }
                1 -> {
                    field2 = input.decodeNullableSerializableElement(serialDesc, 1, BooleanSerializer, field2)
                    readFields = readFields or (1 shl 1)
                }
                2 -> {
                    field3 = input.decodeNullableSerializableElement(serialDesc, 2, BooleanSerializer, field3)
                    readFields = readFields or (1 shl 2)
                }
                3 -> {
                    field4 = input.decodeNullableSerializableElement(serialDesc, 3, BooleanSerializer, field4)
                    readFields = readFields or (1 shl 3)
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(serialDesc)
        // The missing-field check runs in the constructor, not here: with readFields 13, bit 1 is
        // clear, so the call throws for noTargeting.
        return PrivacyControl(readFields, field1, field2, field3, field4)
    }

    override fun typeParametersSerializers() = EMPTY_SERIALIZER_ARRAY
}

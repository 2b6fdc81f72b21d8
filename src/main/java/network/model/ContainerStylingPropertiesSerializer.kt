/*
 * Serializer for ContainerStylingProperties, a structure of six optional, nullable fields: two
 * alignment values, a shadow, an overflow mode and two floats, gap and blur. Decoding starts every
 * field as null, fills in whichever keys the input holds, and builds the object once the decoder
 * reports DECODE_DONE. Encoding writes a field only when it is non-null or the format asks for
 * defaults, so decoding the output yields the same nulls. The descriptor, childSerializers and
 * both methods all use the same index for each field, 0 for justifyContent through 5 for blur.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ContainerStylingPropertiesSerializer : GeneratedSerializer<ContainerStylingProperties> {
    /**
     * All six elements are marked optional, so an input containing none of them still decodes into
     * an object whose fields are all null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ContainerStylingProperties", this, 6).apply {
            addElement("justifyContent", isOptional = true)
            addElement("alignItems", isOptional = true)
            addElement("shadow", isOptional = true)
            addElement("overflow", isOptional = true)
            addElement("gap", isOptional = true)
            addElement("blur", isOptional = true)
        }

    /**
     * Each entry is the nullable form of the serializer used at the same index below; this order
     * must stay in step with the addElement calls, since the descriptor reads element descriptors
     * from this array by position.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            ItemAlignment.Companion.serializer().nullable,
            FlexAlignment.Companion.serializer().nullable,
            ShadowSerializer.nullable,
            Overflow.serializer().nullable,
            FloatSerializer.nullable,
            FloatSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): ContainerStylingProperties {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Each local starts as null, which is both the value used when its key is absent and the
        // default that serialize leaves out.
        var justifyContent: ItemAlignment? = null
        var alignItems: FlexAlignment? = null
        var shadow: Shadow? = null
        var overflow: Overflow? = null
        var gap: Float? = null
        var blur: Float? = null
        var done = false
        while (!done) {
            // Keys can arrive in any order; each recognised index overwrites only its own local.
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }
                0 -> {
                    justifyContent = composite.decodeNullableSerializableElement(desc, index, ItemAlignment.Companion.serializer(), justifyContent)
                }
                1 -> {
                    alignItems = composite.decodeNullableSerializableElement(desc, index, FlexAlignment.Companion.serializer(), alignItems)
                }
                2 -> {
                    shadow = composite.decodeNullableSerializableElement(desc, index, ShadowSerializer, shadow)
                }
                3 -> {
                    overflow = composite.decodeNullableSerializableElement(desc, index, Overflow.serializer(), overflow)
                }
                4 -> {
                    // gap and blur share FloatSerializer, so both are read as plain floats, or
                    // null when the input carries a null.
                    gap = composite.decodeNullableSerializableElement(desc, index, FloatSerializer, gap)
                }
                5 -> {
                    blur = composite.decodeNullableSerializableElement(desc, index, FloatSerializer, blur)
                }
                else -> {
                    // An index outside 0..5 has no field here and is rejected.
                    throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        return ContainerStylingProperties(
            justifyContent = justifyContent,
            alignItems = alignItems,
            shadow = shadow,
            overflow = overflow,
            gap = gap,
            blur = blur,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: ContainerStylingProperties,
    ) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // shouldEncodeElementDefault reports whether the format wants defaults written; for
        // example, with a format that omits defaults and justifyContent null, the key is skipped
        // and decoding later leaves it null again.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.justifyContent != null) {
            composite.encodeNullableSerializableElement(desc, 0, ItemAlignment.Companion.serializer(), value.justifyContent)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.alignItems != null) {
            composite.encodeNullableSerializableElement(desc, 1, FlexAlignment.Companion.serializer(), value.alignItems)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.shadow != null) {
            composite.encodeNullableSerializableElement(desc, 2, ShadowSerializer, value.shadow)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.overflow != null) {
            composite.encodeNullableSerializableElement(desc, 3, Overflow.serializer(), value.overflow)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.gap != null) {
            composite.encodeNullableSerializableElement(desc, 4, FloatSerializer, value.gap)
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || value.blur != null) {
            composite.encodeNullableSerializableElement(desc, 5, FloatSerializer, value.blur)
        }
        // Ending the structure closes what beginStructure opened; every element write has to
        // happen before it.
        composite.endStructure(desc)
    }
}

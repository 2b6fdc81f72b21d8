/*
 * Serializes StaticLinkModel generically over its children type and its predicate type, taking one
 * serializer for each in the constructor. src, open and children are required, while styles may be
 * absent. Decoding tracks the required elements in a bit mask where each flag is 1 shl index (src
 * 1, open 2, children 8), so the required mask is 11. The styles and children serializers are
 * built per instance from the type serializers and reused by every member.
 * typeParametersSerializers returns the two type serializers in constructor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for StaticLinkModel; typeSerial0 serializes the children and typeSerial1 the predicates of the conditional transitions in styles.
 */
class StaticLinkModelSerializer<T0, T1>(private val typeSerial0: KSerializer<T0>, private val typeSerial1: KSerializer<T1>) : GeneratedSerializer<StaticLinkModel<T0, T1>> {
    /**
     * styles at index 2 is the only optional element; the other three must appear.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticLinkModel", this, 4).apply {
            addElement("src", false)
            addElement("open", false)
            addElement("styles", true)
            addElement("children", false)
        }

    /**
     * This depends on typeSerial1, so it is a field of each instance rather than shared.
     */
    private val stylesSerializer: KSerializer<LayoutStyle<StaticLinkElements, ConditionalStyleTransition<StaticLinkTransitions, T1>>> = LayoutStyle.serializer(StaticLinkElementsSerializer, ConditionalStyleTransition.serializer(StaticLinkTransitionsSerializer, typeSerial1))
    /**
     * Each child is decoded and encoded with typeSerial0.
     */
    private val childrenSerializer: KSerializer<List<T0>> = ListSerializer(typeSerial0)

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, LinkTarget.Companion.serializer(), stylesSerializer.nullable, childrenSerializer)

    override fun deserialize(decoder: Decoder): StaticLinkModel<T0, T1> = decoder.decodeStructure(descriptor) {
        var seen = 0
        var src: String? = null
        var open: LinkTarget? = null
        var styles: LayoutStyle<StaticLinkElements, ConditionalStyleTransition<StaticLinkTransitions, T1>>? = null
        var children: List<T0>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { src = decodeSerializableElement(descriptor, 0, StringSerializer, src); seen = seen or 1 }
                1 -> { open = decodeSerializableElement(descriptor, 1, LinkTarget.Companion.serializer(), open); seen = seen or 2 }
                // styles sets no bit, which is why bit 4 is left out of the required mask.
                2 -> styles = decodeNullableSerializableElement(descriptor, 2, stylesSerializer, styles)
                3 -> { children = decodeSerializableElement(descriptor, 3, childrenSerializer, children); seen = seen or 8 }
                else -> throw UnknownFieldException(index)
            }
        }
        // 11 is 1 + 2 + 8. Input with src and children but no open gives seen = 9, and 9 and 11 =
        // 9, so this throws.
        if (11 != (seen and 11)) throwMissingFieldException(seen, 11, descriptor)
        StaticLinkModel(src!!, open!!, styles, children!!)
    }

    override fun serialize(encoder: Encoder, value: StaticLinkModel<T0, T1>) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, StringSerializer, value.src)
        encodeSerializableElement(descriptor, 1, LinkTarget.Companion.serializer(), value.open)
        // A null styles is omitted unless the format encodes defaults. The three required elements
        // are always written.
        if (shouldEncodeElementDefault(descriptor, 2) || value.styles != null) encodeNullableSerializableElement(descriptor, 2, stylesSerializer, value.styles)
        encodeSerializableElement(descriptor, 3, childrenSerializer, value.children)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0, typeSerial1)
}

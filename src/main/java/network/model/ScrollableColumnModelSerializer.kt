/*
 * Generic serializer for ScrollableColumnModel<E, V>, built from a serializer for the child
 * elements and one for the transition value type. The styles field is a nullable, optional
 * LayoutStyle whose serializer nests ScrollableColumnElementsSerializer and a
 * ConditionalStyleTransition over ScrollableColumnTransitionsSerializer and V. The children field
 * is a required List<E>. Decoding reads elements in any order until DECODE_DONE and throws if
 * children never appeared. Encoding writes styles only when it is non-null or defaults are
 * requested, then always writes children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
class ScrollableColumnModelSerializer<E, V>(
    typeSerial0: KSerializer<E>,
    typeSerial1: KSerializer<V>
) :
    GeneratedSerializer<ScrollableColumnModel<E, V>> {
    override val descriptor: SerialDescriptor;

    /**
     * Marks styles as optional (true) and children as required (false), which matches the single
     * missing-field check in deserialize.
     */
    init {
        val serialDesc =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableColumnModel", this, 2)
        serialDesc.addElement("styles", true)
        serialDesc.addElement("children", false)
        descriptor = serialDesc
    }

    /**
     * Kept as properties so every method builds its nested serializers from the same two
     * instances.
     */
    val elementSerializer: KSerializer<E> = typeSerial0
    val valueSerializer: KSerializer<V> = typeSerial1

    public override fun childSerializers(): Array<KSerializer<*>> {
        // Order follows element indices: the nullable styles serializer first, then the list of
        // children.
        return arrayOf<KSerializer<*>>(
            LayoutStyle.serializer(
                ScrollableColumnElementsSerializer,
                ConditionalStyleTransition.serializer(
                    ScrollableColumnTransitionsSerializer,
                    valueSerializer
                )
            ).nullable, ListSerializer(elementSerializer)
        )
    }

    public override fun deserialize(decoder: Decoder): ScrollableColumnModel<E, V> {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var styles: Any? = null
        var readNext = true
        // one bit per element that was read
        var seenMask = 0
        var children: Any? = null
        while (readNext) {
            val index: Int = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                0 -> {
                    // The styles serializer is rebuilt here with the same nesting as in
                    // childSerializers and serialize; all three must stay in step.
                    styles = input.decodeNullableSerializableElement(
                        serialDesc, 0, LayoutStyle.serializer(
                            ScrollableColumnElementsSerializer,
                            ConditionalStyleTransition.serializer(
                                ScrollableColumnTransitionsSerializer,
                                valueSerializer
                            )
                        ), styles
                    )
                    seenMask = seenMask or 1
                }
                1 -> {
                    children = input.decodeSerializableElement(
                        serialDesc,
                        1,
                        ListSerializer(elementSerializer),
                        children
                    )
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // Only bit 2 is checked. For example, input with only styles gives seenMask = 1 and 1 and
        // 2 = 0, so it throws. Input with only children passes, with styles left null.
        if (2 != (seenMask and 2)) throwMissingFieldException(seenMask, 2, serialDesc)
        // Unchecked casts from Any?; children is non-null here because bit 2 was set.
        return ScrollableColumnModel<E, V>(styles as LayoutStyle<ScrollableColumnElements, ConditionalStyleTransition<ScrollableColumnTransitions, V>>?, children as List<E>)
    }

    public override fun serialize(encoder: Encoder, value: ScrollableColumnModel<E, V>) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Omitting null styles still round-trips, because a missing styles element decodes to
        // null.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.styles != null) {
            output.encodeNullableSerializableElement(
                serialDesc, 0, LayoutStyle.serializer(
                    ScrollableColumnElementsSerializer,
                    ConditionalStyleTransition.serializer(
                        ScrollableColumnTransitionsSerializer,
                        valueSerializer
                    )
                ), value.styles
            )
        }
        val childrenSerializer = ListSerializer(elementSerializer)
        // children has no guard because it is required and non-nullable.
        output.encodeSerializableElement(serialDesc, 1, childrenSerializer, value.children)
        output.endStructure(serialDesc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        // Returns the two type serializers in the order E, V.
        return arrayOf(elementSerializer, valueSerializer)
    }
}

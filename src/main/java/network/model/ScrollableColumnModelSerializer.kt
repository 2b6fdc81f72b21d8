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

/**
 * Generic serializer for ScrollableColumnModel: E serializes each child and V the value type
 * inside each conditional style transition.
 */
@OptIn(InternalSerializationApi::class)
class ScrollableColumnModelSerializer<E, V>(
    typeSerial0: KSerializer<E>,
    typeSerial1: KSerializer<V>
) :
    GeneratedSerializer<ScrollableColumnModel<E, V>> {
    override val descriptor: SerialDescriptor;

    init {
        // The order of addElement calls fixes the indices used below: styles is 0 and children is
        // 1.
        val serialDesc =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableColumnModel", this, 2)
        // styles is optional and may be absent from input; children is required.
        serialDesc.addElement("styles", true)
        serialDesc.addElement("children", false)
        descriptor = serialDesc
    }

    val elementSerializer: KSerializer<E> = typeSerial0
    val valueSerializer: KSerializer<V> = typeSerial1

    /**
     * Must stay in descriptor index order: nullable styles at 0, the children list at 1.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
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
        val decoder2 = decoder.beginStructure(serialDesc)
        var obj: Any? = null
        var z = true
        // one bit per element that was read
        var i = 0
        var obj2: Any? = null
        while (z) {
            // -1 ends the loop; any index other than 0 or 1 throws UnknownFieldException.
            val i2: Int = decoder2.decodeElementIndex(serialDesc)
            when (i2) {
                CompositeDecoder.DECODE_DONE -> z = false
                0 -> {
                    obj = decoder2.decodeNullableSerializableElement(
                        serialDesc, 0, LayoutStyle.serializer(
                            ScrollableColumnElementsSerializer,
                            ConditionalStyleTransition.serializer(
                                ScrollableColumnTransitionsSerializer,
                                valueSerializer
                            )
                        ), obj
                    )
                    i = i or 1
                }
                1 -> {
                    obj2 = decoder2.decodeSerializableElement(
                        serialDesc,
                        1,
                        ListSerializer(elementSerializer),
                        obj2
                    )
                    i = i or 2
                }
                else -> throw UnknownFieldException(i2)
            }
        }
        decoder2.endStructure(serialDesc)
        // styles is cast to a nullable type, so an absent styles stays null. children is cast to a
        // non-null type, so an absent children fails at this cast.
        if (2 != (i and 2)) throwMissingFieldException(i, 2, serialDesc)
        return ScrollableColumnModel<E, V>(obj as LayoutStyle<ScrollableColumnElements, ConditionalStyleTransition<ScrollableColumnTransitions, V>>?, obj2 as List<E>)
    }

    public override fun serialize(encoder: Encoder, value: ScrollableColumnModel<E, V>) {
        val serialDesc = descriptor
        val serialadapter = encoder.beginStructure(serialDesc)
        // A null styles is left out unless the format asks for defaults to be encoded.
        if (serialadapter.shouldEncodeElementDefault(serialDesc, 0) || value.styles != null) {
            serialadapter.encodeNullableSerializableElement(
                serialDesc, 0, LayoutStyle.serializer(
                    ScrollableColumnElementsSerializer,
                    ConditionalStyleTransition.serializer(
                        ScrollableColumnTransitionsSerializer,
                        valueSerializer
                    )
                ), value.styles
            )
        }
        val obj = ListSerializer(elementSerializer)
        // children is always written, even when the list is empty.
        serialadapter.encodeSerializableElement(serialDesc, 1, obj, value.children)
        serialadapter.endStructure(serialDesc)
    }

    /**
     * Same order as the constructor's type parameters: E, then V.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(elementSerializer, valueSerializer)
    }
}

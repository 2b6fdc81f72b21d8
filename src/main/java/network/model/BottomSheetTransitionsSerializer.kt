/*
 * Converts BottomSheetTransitions to and from any kotlinx.serialization format, with two nullable
 * elements, "own" and "wrapper", both optional. deserialize reads element indices until the
 * decoder signals the end, and sends index 0 to BottomSheetStylesSerializer and index 1 to
 * BottomSheetWrapperStylesSerializer. serialize writes each element through the same serializer.
 * Indices 0 and 1 come from the order of the addElement calls, so the descriptor, childSerializers
 * and both methods must keep that order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BottomSheetTransitionsSerializer : GeneratedSerializer<BottomSheetTransitions> {
    /**
     * The element count of 2 must match the two addElement calls. The optional flag true means a
     * missing key leaves the field null instead of throwing.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.BottomSheetTransitions", this, 2)
        .apply {
            addElement("own", true)
            addElement("wrapper", true)
        }

    /**
     * These are wrapped as nullable because both properties accept null. The array order follows
     * the descriptor indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BottomSheetStylesSerializer.nullable,
        BottomSheetWrapperStylesSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): BottomSheetTransitions {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var own: BottomSheetStyles? = null
        var wrapper: BottomSheetWrapperStyles? = null
        var index: Int
        // decodeElementIndex returns -1 once the structure is exhausted, which ends the loop.
        while (composite.decodeElementIndex(descriptor).also { index = it } != -1) {
            // Any index other than 0 or 1 throws UnknownFieldException.
            when (index) {
                0 -> own = composite.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = BottomSheetStylesSerializer,
                    previousValue = own
                )
                1 -> wrapper = composite.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    deserializer = BottomSheetWrapperStylesSerializer,
                    previousValue = wrapper
                )
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // For example, input holding only "wrapper" yields BottomSheetTransitions(null, wrapper).
        return BottomSheetTransitions(own, wrapper)
    }

    override fun serialize(encoder: Encoder, value: BottomSheetTransitions) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // A null "own" is skipped unless the encoder asks for defaults. Decoding turns the absent
        // key back into null, so the value survives a round trip either way.
        if (composite.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 0
            ) || value.own != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = BottomSheetStylesSerializer,
                value = value.own
            )
        }
        // The same rule as for "own" applies to index 1.
        if (composite.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 1
            ) || value.wrapper != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = BottomSheetWrapperStylesSerializer,
                value = value.wrapper
            )
        }
        composite.endStructure(descriptor)
    }
}

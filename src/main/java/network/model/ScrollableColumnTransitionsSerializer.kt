/*
 * Reads and writes ScrollableColumnTransitions as a structure with one optional element, own,
 * encoded by ScrollableColumnStyleSerializer. Deserialize loops over element indices until
 * DECODE_DONE and stores own in an untyped local. It casts that local when building the result, so
 * input without own yields null. Serialize writes own only when it is non-null or the format asks
 * for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object ScrollableColumnTransitionsSerializer : GeneratedSerializer<ScrollableColumnTransitions> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableColumnTransitions", this, 1).apply {
        addElement("own", true)
    }
    /**
     * Must stay in step with the descriptor: index 0 maps to the nullable style serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ScrollableColumnStyleSerializer.nullable)
    }
    override fun deserialize(decoder: Decoder): ScrollableColumnTransitions {
        // Bit 1 marks own as read; since own is optional, the mask is not checked.
        var seen = 0
        var own: Any? = null
        // Decoding continues while isDone is true; DECODE_DONE clears it.
        var isDone = true
        val descriptor: SerialDescriptor = this.descriptor
        val dec = decoder.beginStructure(descriptor)
        while (isDone) {
            // Any index other than 0 throws UnknownFieldException.
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> isDone = false
                0 -> {
                    own = dec.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ScrollableColumnStyleSerializer,
                        own
                    )
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Runs after the loop to close the structure opened by beginStructure.
        dec.endStructure(descriptor)
        return ScrollableColumnTransitions(own as ScrollableColumnStyle?)
    }
    override fun serialize(encoder: Encoder, value: ScrollableColumnTransitions) {
        val descriptor: SerialDescriptor = this.descriptor
        val it: CompositeEncoder = encoder.beginStructure(descriptor)
        // With own null and default encoding off, nothing is written and the output is an empty
        // structure.
        if (it.shouldEncodeElementDefault(descriptor, 0) || value.own !== null) {
            it.encodeNullableSerializableElement(
                descriptor,
                0,
                ScrollableColumnStyleSerializer,
                value.own
            )
        }
        it.endStructure(descriptor)
    }
    /**
     * No type parameters, so the inherited default is returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}

/*
 * Hand-written kotlinx.serialization serializer for ScrollableRowTransitions, a structure with a
 * single optional element "own" at index 0 that ScrollableRowStyleSerializer handles. Decoding
 * reads element indices until DECODE_DONE, keeps the last value seen for own, and builds the
 * object with null when own never appears. Encoding writes own only if it is non-null or the
 * encoder asks for defaults, so a default-valued object serializes as an empty structure under
 * formats that omit defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

internal object ScrollableRowTransitionsSerializer : GeneratedSerializer<ScrollableRowTransitions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ScrollableRowTransitions", this, 1).apply {
            // Marked optional, so a missing "own" is not an error and no seen-mask check is
            // needed.
            addElement("own", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ScrollableRowStyleSerializer.nullable)

    override fun deserialize(decoder: Decoder): ScrollableRowTransitions {
        val serialDesc = descriptor
        val compositeDecoder = decoder.beginStructure(serialDesc)
        var own: Any? = null
        var readNext = true
        while (readNext) {
            when (val index = compositeDecoder.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> readNext = false
                0 -> {
                    // The earlier value is handed back so that the decoder resolves a repeated own
                    // key.
                    own = compositeDecoder.decodeNullableSerializableElement(
                        serialDesc,
                        0,
                        ScrollableRowStyleSerializer,
                        own,
                    )
                }

                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDesc)
        // The cast is unchecked; own stays null when the key is absent or explicitly null.
        return ScrollableRowTransitions(own = own as ScrollableRowStyle?)
    }

    override fun serialize(encoder: Encoder, value: ScrollableRowTransitions) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        if ((compositeEncoder.shouldEncodeElementDefault(serialDesc, 0)) || (value.own != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                0,
                ScrollableRowStyleSerializer,
                value.own,
            )
        }
        compositeEncoder.endStructure(serialDesc)
    }

    /**
     * The type is not generic, so there are no type parameter serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.api

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object LayoutRequestSerializer : GeneratedSerializer<LayoutRequest> {
    override val descriptor : SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.api.LayoutRequest", this, 3).also {
            it.addElement("pageIdentifier", false)
            it.addElement("attributes", false)
            it.addElement("privacyControl", true)
        }

    public override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = LayoutRequest.childSerializers
        // The order must match the descriptor. Only privacyControl is nullable.
        return arrayOf<KSerializer<*>>(String.serializer(), serializers[1]!!, PrivacyControlSerializer.nullable)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun deserialize(decoder: Decoder): LayoutRequest {
        val descriptor = this.descriptor
        val kMarkJvmInput = decoder.beginStructure(descriptor)
        val serializers = LayoutRequest.childSerializers
        // Bit n is set once element n has been read. The mask 3 covers the two required elements.
        // For example, input with only pageIdentifier leaves the mask at 1, and 1 and 3 is 1, not
        // 3, so decoding fails.
        var seenMask = 0
        val bool = true
        var index: Int
        var str: String? = null
        var mapX: Any? = null
        var privacyControlX: PrivacyControl?  = null
        var readNext = bool
        while (readNext) {
            index = kMarkJvmInput.decodeElementIndex(descriptor)
            // DECODE_DONE ends the structure. Any index outside 0 to 2 is rejected with
            // UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    readNext = false
                }
                0 -> {
                    str = kMarkJvmInput.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    mapX = kMarkJvmInput.decodeSerializableElement(descriptor, 1, serializers[1]!!, mapX)
                    seenMask = seenMask or 2
                }
                2 -> {
                    privacyControlX = kMarkJvmInput.decodeNullableSerializableElement(descriptor, 2, PrivacyControlSerializer, privacyControlX)
                    seenMask = seenMask or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        kMarkJvmInput.endStructure(descriptor)
        // Both required elements must have been read
        if (3 != (seenMask and 3)) {
            throwMissingFieldException(seenMask, 3, descriptor)
        }
        // The mask check guarantees str and mapX were set. The cast holds because serializers[1]
        // decodes a map of String to String.
        return LayoutRequest(str!!, mapX as Map<String, String>, privacyControlX)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, value: LayoutRequest) {
        val descriptor = this.descriptor
        val kMarkJvmOutput = encoder.beginStructure(descriptor)
        val serializers = LayoutRequest.childSerializers
        val str = value.pageIdentifier
        val mapX = value.attributes
        val privacyControlX = value.privacyControl
        val streamingCompositeEncoder = kMarkJvmOutput
        streamingCompositeEncoder.encodeStringElement(descriptor, 0, str)
        streamingCompositeEncoder.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<Any?>, mapX)
        // A null privacyControl is left out of the output unless the format asks for defaults to
        // be encoded. Decoding then restores it as null.
        if (streamingCompositeEncoder.shouldEncodeElementDefault(descriptor, 2) || privacyControlX != null) {
            streamingCompositeEncoder.encodeNullableSerializableElement(descriptor, 2, PrivacyControlSerializer, privacyControlX)
        }
        kMarkJvmOutput.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        // LayoutRequest has no type parameters, so the inherited result is used.
        return super.typeParametersSerializers()
    }
}

/*
 * Converts LayoutRequest to and from kotlinx.serialization formats by hand, following a
 * three-element descriptor whose element order fixes indices 0 to 2. Decoding loops over element
 * indices, stores each value and sets a bit in seenMask, then checks the required bits before
 * building the object. Encoding writes the elements in index order and leaves out privacyControl
 * when it is null, unless the encoder asks for defaults. The attributes map serializer comes from
 * LayoutRequest.childSerializers, so childSerializers, deserialize and serialize all rely on slot
 * 1 of that array being non-null.
 */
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
    /**
     * Element names become the keys a format such as JSON uses. The boolean marks pageIdentifier
     * and attributes as required and privacyControl as optional.
     */
    override val descriptor : SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.api.LayoutRequest", this, 3).also {
            it.addElement("pageIdentifier", false)
            it.addElement("attributes", false)
            it.addElement("privacyControl", true)
        }

    public override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = LayoutRequest.childSerializers
        // Slots 0 and 2 of the companion array are null, so the String and nullable PrivacyControl
        // serializers are supplied here. Slot 1 is forced non-null.
        return arrayOf<KSerializer<*>>(String.serializer(), serializers[1]!!, PrivacyControlSerializer.nullable)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun deserialize(decoder: Decoder): LayoutRequest {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val serializers = LayoutRequest.childSerializers
        // Bit 1 is pageIdentifier, bit 2 is attributes and bit 4 is privacyControl. Example: input
        // holding only attributes and privacyControl ends with 6, and 6 and 3 gives 2, so the
        // required check below fails.
        var seenMask = 0
        var index: Int
        var pageIdentifier: String? = null
        var attributes: Any? = null
        var privacyControl: PrivacyControl?  = null
        var readNext = true
        while (readNext) {
            index = input.decodeElementIndex(descriptor)
            // DECODE_DONE ends the structure. Any index outside 0 to 2 is rejected with
            // UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    readNext = false
                }
                0 -> {
                    pageIdentifier = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    // Any attributes value already read is passed back as the previous value for
                    // this decode.
                    attributes = input.decodeSerializableElement(descriptor, 1, serializers[1]!!, attributes)
                    seenMask = seenMask or 2
                }
                2 -> {
                    privacyControl = input.decodeNullableSerializableElement(descriptor, 2, PrivacyControlSerializer, privacyControl)
                    seenMask = seenMask or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Both required elements must have been read
        if (3 != (seenMask and 3)) {
            throwMissingFieldException(seenMask, 3, descriptor)
        }
        // The mask check guarantees pageIdentifier and attributes were set. The cast holds because serializers[1]
        // decodes a map of String to String.
        return LayoutRequest(pageIdentifier!!, attributes as Map<String, String>, privacyControl)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, value: LayoutRequest) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        val serializers = LayoutRequest.childSerializers
        val pageIdentifier = value.pageIdentifier
        val attributes = value.attributes
        val privacyControl = value.privacyControl
        output.encodeStringElement(descriptor, 0, pageIdentifier)
        output.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<Any?>, attributes)
        // A null privacyControl equals its constructor default, so it is written only when it is
        // non-null or when the encoder asks for defaults to be encoded.
        if (output.shouldEncodeElementDefault(descriptor, 2) || privacyControl != null) {
            output.encodeNullableSerializableElement(descriptor, 2, PrivacyControlSerializer, privacyControl)
        }
        output.endStructure(descriptor)
    }

    /**
     * Uses the GeneratedSerializer default; LayoutRequest declares no type parameters.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}

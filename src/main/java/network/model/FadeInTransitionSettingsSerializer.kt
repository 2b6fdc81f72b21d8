/*
 * Reads and writes FadeInSettings as a structure with one Int element, "duration", at index 0.
 * Deserialize loops over element indices, reads the integer when index 0 appears and records it in
 * bit 1 of a seen mask. It then hands both the mask and the duration to the FadeInSettings
 * constructor. Serialize always writes duration, with no check for a default value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FadeInTransitionSettingsSerializer : GeneratedSerializer<FadeInSettings> {
    public override val descriptor: SerialDescriptor
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())
    public override fun deserialize(decoder: Decoder): FadeInSettings {
        // If the input has no duration element, this 0 and a mask of 0 reach the constructor,
        // since no missing-field check runs in this method.
        var duration =  0
        var seenMask =  0
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val dec = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val idx = dec.decodeElementIndex(descriptor)
            when {
                (idx == CompositeDecoder.DECODE_DONE) -> break@loop
                (idx == 0) -> {
                    duration = dec.decodeIntElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        return FadeInSettings(
            seenMask, duration
        )
    }

    public override fun serialize(encoder: Encoder, value: FadeInSettings) {
        val self: FadeInSettings = value
        @Suppress("NAME_SHADOWING") val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, self.duration)
        output.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    init {
        // Index 0 is declared required, and both encoding and decoding rely on it being the only
        // element.
        val serialDesc = PluginGeneratedSerialDescriptor("com.raltetia.network.model.FadeInTransitionSettings", this, 1)
        serialDesc.addElement("duration", false)
        descriptor = serialDesc
    }
}

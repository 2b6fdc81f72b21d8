/*
 * Converts NetworkFeatureFlag, a single required boolean named match, to and from
 * kotlinx.serialization formats. Decoding reads elements until DECODE_DONE, records in seenMask
 * whether match arrived, and throws a missing-field error if it did not. Encoding always writes
 * match, since a required element has no default to omit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.api

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object NetworkFeatureFlagSerializer : GeneratedSerializer<NetworkFeatureFlag> {
    override val descriptor : SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.api.NetworkFeatureFlag", this, 1).also {
            it.addElement("match", false)
        }

    public override fun childSerializers(): Array<KSerializer<*>> {
        // A single Boolean serializer for the only element, index 0, matching the descriptor.
        return arrayOf<KSerializer<*>>(Boolean.serializer())
    }

    public override fun deserialize(decoder: Decoder): NetworkFeatureFlag {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var index: Int
        // The false start value never reaches the constructor alone: if match is absent, the mask
        // check below throws first.
        var match = false
        // Bit 1 marks match as read. A payload with no elements leaves the mask at 0, and 0 and 1
        // is 0, so the check fails.
        var seenMask = 0
        var readNext = true
        while (readNext) {
            index = input.decodeElementIndex(descriptor)
            // DECODE_DONE ends the structure. Any other index besides 0 is rejected.
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    readNext = false
                }
                0 -> {
                    match = input.decodeBooleanElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The required element must have been read
        if (1 != (seenMask and 1)) {
            throwMissingFieldException(seenMask, 1, descriptor)
        }
        return NetworkFeatureFlag(match)
    }

    public override fun serialize(encoder: Encoder, value: NetworkFeatureFlag) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        val match = value.match
        output.encodeBooleanElement(descriptor, 0, match)
        output.endStructure(descriptor)
    }

    /**
     * Relies on the GeneratedSerializer default instead of listing type-argument serializers.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}

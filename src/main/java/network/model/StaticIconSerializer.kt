/*
 * Reads and writes StaticIcon as a one-element structure whose required node element holds a
 * StaticIconModel. That model goes through a StaticIconModel serializer built over the
 * AnimationSerializer serializer. deserialize loops over decoder indices until DECODE_DONE,
 * records node in a bit mask and throws when node never arrived. serialize writes node alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object StaticIconSerializer : GeneratedSerializer<StaticIcon> {
    /**
     * The single element is non-optional, so input without node fails in deserialize.
     */
    override val `descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "StaticIcon", StaticIconSerializer, 1).apply {
            addElement("node", false)
    }

    /**
     * One slot, the same StaticIconModel serializer that deserialize and serialize build for
     * element 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StaticIconModel.serializer(
            AnimationSerializer.serializer()))

    override fun deserialize(decoder: Decoder): StaticIcon {
        val `descriptor` = `descriptor`
        var `input` = decoder.beginStructure(`descriptor`)
        var `continueDecoding` = true
        var `node`: StaticIconModel<AnimationSerializer>? = null
        // Only bit 1 is used, for node.
        var `index` = 0
        while (`continueDecoding`) {
            val `elementIndex` = `input`.decodeElementIndex(`descriptor`)
            when (`elementIndex`) {
                CompositeDecoder.DECODE_DONE -> `continueDecoding` = false
                0 -> {
                    `node` = `input`.decodeSerializableElement(`descriptor`, 0,
                            StaticIconModel.serializer(AnimationSerializer.serializer()), `node`)
                    `index` = `index` or 1
                }
                else -> throw UnknownFieldException(`elementIndex`)
            }
        }
        `input`.endStructure(`descriptor`)
        // Empty input leaves index at 0, and 0 and 1 is 0, not 1, so the missing-field exception
        // is thrown; node!! below is reached only once node was read.
        if (1 != (`index` and 1)) throwMissingFieldException(`index`, 1, descriptor)
        @Suppress("DEPRECATION_ERROR") return StaticIcon(`node`!!)
    }

    override fun serialize(encoder: Encoder, `value`: StaticIcon) {
        val `descriptor` = `descriptor`
        val `output` = `encoder`.beginStructure(`descriptor`)
        `output`.encodeSerializableElement(`descriptor`, 0,
                StaticIconModel.serializer(AnimationSerializer.serializer()), `value`.node)
        `output`.endStructure(`descriptor`)
    }

    /**
     * StaticIcon takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

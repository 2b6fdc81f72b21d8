/*
 * Reads and writes NetworkPlacement as a structure of eight elements: five plain strings, a
 * nullable LayoutMode, a map of strings and a list of NetworkSlot. The serializers for the
 * non-string elements come from the array NetworkPlacement.childSerializers. childSerializers,
 * deserialize and serialize each index that array at 3, 6 and 7 and cast the results to the
 * element types. deserialize records each element as a bit of index and, once the decoder is done,
 * demands all eight bits before calling the constructor. serialize writes all eight elements in
 * descriptor order and skips none, not even a null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object NetworkPlacementSerializer : GeneratedSerializer<NetworkPlacement> {
    /**
     * Every element is marked non-optional, placementLayoutCode included, so it must appear in the
     * input even though its value may be null.
     */
    override val `descriptor`: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.raltetia.network.model.NetworkPlacement", NetworkPlacementSerializer, 8).apply {
            addElement("id", false)
            addElement("instanceGuid", false)
            addElement("token", false)
            addElement("placementLayoutCode", false)
            addElement("offerLayoutCode", false)
            addElement("targetElementSelector", false)
            addElement("placementConfigurables", false)
            addElement("slots", false)
    }

    /**
     * Slots 0 to 2, 4 and 5 use StringSerializer directly; slot 3 wraps the LayoutMode serializer
     * in nullable to match the nullable field.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val `serializers` = NetworkPlacement.childSerializers
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            (`serializers`[3] as KSerializer<LayoutMode>).nullable,
            StringSerializer,
            StringSerializer,
            serializers[6],
            serializers[7]
        )
    }

    override fun deserialize(decoder: Decoder): NetworkPlacement {
        // Bit values double per index: id 1, instanceGuid 2, token 4, placementLayoutCode 8,
        // offerLayoutCode 16, targetElementSelector 32, placementConfigurables 64, slots 128.
        var `index` = 0
        val `descriptor` = `descriptor`
        val `serializers` = NetworkPlacement.childSerializers
        var `input` = decoder.beginStructure(`descriptor`)
        var `continueDecoding` = true
        var `id`: String? = null
        var `instanceGuid`: String? = null
        var `token`: String? = null
        var `placementLayoutCode`: LayoutMode? = null
        var `offerLayoutCode`: String? = null
        var `targetElementSelector`: String? = null
        var `placementConfigurables`: Map<String, String>? = null
        var `slots`: List<NetworkSlot>? = null
        while (`continueDecoding`) {
            // Elements can arrive in any order; any index beyond 7 throws UnknownFieldException.
            val `elementIndex` = `input`.decodeElementIndex(`descriptor`)
            when (`elementIndex`) {
                CompositeDecoder.DECODE_DONE -> `continueDecoding` = false
                0 -> {
                    `id` = `input`.decodeStringElement(`descriptor`, 0)
                    `index` = `index` or 1
                }
                1 -> {
                    `instanceGuid` = `input`.decodeStringElement(`descriptor`, 1)
                    `index` = `index` or 2
                }
                2 -> {
                    `token` = `input`.decodeStringElement(`descriptor`, 2)
                    `index` = `index` or 4
                }
                3 -> {
                    // decodeNullableSerializableElement lets an explicit null through and bit 8 is
                    // still set, so a null counts as present.
                    `placementLayoutCode` = `input`.decodeNullableSerializableElement(`descriptor`, 3,
                            `serializers`[3] as KSerializer<LayoutMode>, `placementLayoutCode`)
                    `index` = `index` or 8
                }
                4 -> {
                    `offerLayoutCode` = `input`.decodeStringElement(`descriptor`, 4)
                    `index` = `index` or 16
                }
                5 -> {
                    `targetElementSelector` = `input`.decodeStringElement(`descriptor`, 5)
                    `index` = `index` or 32
                }
                6 -> {
                    `placementConfigurables` = `input`.decodeSerializableElement(`descriptor`, 6,
                            `serializers`[6] as KSerializer<Map<String, String>>, `placementConfigurables`)
                    `index` = `index` or 64
                }
                7 -> {
                    `slots` = `input`.decodeSerializableElement(`descriptor`, 7,
                            `serializers`[7] as KSerializer<List<NetworkSlot>>, `slots`)
                    `index` = `index` or 128
                }
                else -> throw UnknownFieldException(`elementIndex`)
            }
        }
        `input`.endStructure(`descriptor`)
        // All eight bits are needed, 255 in total. If slots never arrives, index is 127, 127 and
        // 255 is 127, and the exception reports the missing bit.
        if (255 != (`index` and 255)) throwMissingFieldException(`index`, 255, descriptor)
        // placementLayoutCode is passed without !! because null is a valid value for it; the other
        // seven are set whenever the mask check passes.
        @Suppress("DEPRECATION_ERROR") return NetworkPlacement(`id`!!,
            `instanceGuid`!!,
            `token`!!,
            `placementLayoutCode`,
            `offerLayoutCode`!!,
            `targetElementSelector`!!,
            `placementConfigurables`!!,
            `slots`!!)
    }

    /**
     * Writes every element in index order, including a null placementLayoutCode, matching the
     * all-required descriptor.
     */
    override fun serialize(encoder: Encoder, `value`: NetworkPlacement) {
        val `descriptor` = `descriptor`
        val `serializers` = NetworkPlacement.childSerializers
        val `output` = `encoder`.beginStructure(`descriptor`)
        `output`.encodeStringElement(`descriptor`, 0, `value`.id)
        `output`.encodeStringElement(`descriptor`, 1, `value`.instanceGuid)
        `output`.encodeStringElement(`descriptor`, 2, `value`.token)
        `output`.encodeNullableSerializableElement(`descriptor`, 3,
                `serializers`[3] as KSerializer<LayoutMode>, `value`.placementLayoutCode)
        `output`.encodeStringElement(`descriptor`, 4, `value`.offerLayoutCode)
        `output`.encodeStringElement(`descriptor`, 5, `value`.targetElementSelector)
        `output`.encodeSerializableElement(`descriptor`, 6,
                `serializers`[6] as KSerializer<Map<String, String>>, `value`.placementConfigurables)
        `output`.encodeSerializableElement(`descriptor`, 7,
                `serializers`[7] as KSerializer<List<NetworkSlot>>, `value`.slots)
        `output`.endStructure(`descriptor`)
    }

    /**
     * NetworkPlacement takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

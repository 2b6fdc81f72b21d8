/*
 * Converts SlideStateTriggerElements to and from a four-element structure of styling-block lists:
 * own is required, and thumb, label and fill are nullable and optional. The four lazily built list
 * serializers are shared by childSerializers, deserialize and serialize. The element indexes (0
 * own, 1 thumb, 2 label, 3 fill) must stay in step across the descriptor, that array and both
 * branch chains. Decoding records each index it reads in a bit mask and afterwards rejects input
 * that lacks own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SlideStateTriggerElementsSerializer : GeneratedSerializer<SlideStateTriggerElements> {
    /**
     * Each list serializer wraps a StatelessStylingBlock serializer for one style type.
     * PUBLICATION mode lets concurrent first callers build it more than once, but all of them then
     * use the first instance published.
     */
    private val ownListSerial: KSerializer<List<StatelessStylingBlock<SlideStateTriggerOwnStyles>>> by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerOwnStylesSerializer))
    }
    private val thumbListSerial: KSerializer<List<StatelessStylingBlock<SlideStateTriggerThumbStyles>>> by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerThumbStylesSerializer))
    }
    private val labelListSerial: KSerializer<List<StatelessStylingBlock<SlideStateTriggerLabelStyles>>> by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerLabelStylesSerializer))
    }
    private val fillListSerial: KSerializer<List<StatelessStylingBlock<SlideStateTriggerFillStyles>>> by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        ListSerializer(StatelessStylingBlock.serializer(SlideStateTriggerFillStylesSerializer))
    }

    /**
     * own is the only entry not wrapped in nullable, which matches its non-null List type and its
     * required status in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ownListSerial,
        thumbListSerial.nullable,
        labelListSerial.nullable,
        fillListSerial.nullable
    )

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.SlideStateTriggerElements", this, 4).apply {
            // false makes own a required element; the mask check in deserialize is what enforces
            // it.
            addElement("own", false)
            addElement("thumb", true)
            addElement("label", true)
            addElement("fill", true)
        }
    override fun deserialize(decoder: Decoder): SlideStateTriggerElements {
        var own: List<StatelessStylingBlock<SlideStateTriggerOwnStyles>>? = null
        var thumb: List<StatelessStylingBlock<SlideStateTriggerThumbStyles>>? = null
        var label: List<StatelessStylingBlock<SlideStateTriggerLabelStyles>>? = null
        var fill: List<StatelessStylingBlock<SlideStateTriggerFillStyles>>? = null
        var seenMask = 0
        decoder.decodeStructure(descriptor) {
            // Bit n (1 shl n) is set when element n is read; for example, input holding own and
            // fill gives 0x1 or 0x8 = 0x9.
            var readMask = 0
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // own goes through the non-nullable decode call, matching its non-null
                        // list type.
                        own = decodeSerializableElement(descriptor, 0, ownListSerial, own)
                        readMask = readMask or 0x1
                    }
                    1 -> {
                        thumb = decodeNullableSerializableElement(descriptor, 1, thumbListSerial, thumb)
                        readMask = readMask or 0x2
                    }
                    2 -> {
                        label = decodeNullableSerializableElement(descriptor, 2, labelListSerial, label)
                        readMask = readMask or 0x4
                    }
                    3 -> {
                        fill = decodeNullableSerializableElement(descriptor, 3, fillListSerial, fill)
                        readMask = readMask or 0x8
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
            seenMask = readMask
        }
        // A clear bit 0 means own never appeared; for example, seenMask 0x2 (only thumb) fails the
        // test, and throwMissingFieldException reports own before the constructor runs.
        if (1 != (seenMask and 1)) throwMissingFieldException(seenMask, 1, descriptor)
        // own!! holds because reaching this line requires bit 0, which is set only after own has
        // been decoded through the non-nullable call.
        return SlideStateTriggerElements(own!!, thumb, label, fill)
    }

    override fun serialize(encoder: Encoder, value: SlideStateTriggerElements) {
        val output = encoder.beginStructure(descriptor)
        val ownSerializer = ownListSerial
        val own = value.own
        val thumbSerializer = thumbListSerial
        val thumb = value.thumb
        val labelSerializer = labelListSerial
        val label = value.label
        val fillSerializer = fillListSerial
        val fill = value.fill
        // own is written every time because it is required and has no default to skip.
        output.encodeSerializableElement(
            descriptor,
            0,
            ownSerializer,
            own
        )
        // Optional lists are written only when non-null or when the format encodes defaults; with
        // default JSON settings a null thumb is left out.
        if (output.shouldEncodeElementDefault(descriptor, 1) || thumb != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                thumbSerializer,
                thumb
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || label != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                labelSerializer,
                label
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || fill != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                fillSerializer,
                fill
            )
        }
        // endStructure closes the structure after the last optional element.
        output.endStructure(descriptor)
    }
}

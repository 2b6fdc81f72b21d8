/*
 * Converts SlideStateTriggerModel to and from a five-element structure: optional styles, thumb,
 * label and customStateValue, plus a required customStateKey. The serializer is generic over one
 * type argument. typeSerial0, supplied at construction, is threaded into the
 * ConditionalStyleTransition serializer nested inside the styles layout and is also reported from
 * typeParametersSerializers. Decoding collects elements in any order into untyped locals, marks
 * each one in a bit mask, then casts them into the model. Encoding skips optional elements that
 * are null unless the format asks for defaults.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Each instance is bound to one type-argument serializer, so a new instance is needed for each
 * distinct type argument.
 */
class SlideStateTriggerModelSerializer(
    val typeSerial0: KSerializer<*>
): GeneratedSerializer<SlideStateTriggerModel<*>> {
    /**
     * The second argument of addElement marks optionality, and customStateKey is the only element
     * marked required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.SlideStateTriggerModel", this, 5).also {
            it.addElement("styles", true)
            it.addElement("thumb", true)
            it.addElement("label", true)
            it.addElement("customStateKey", false)
            it.addElement("customStateValue", true)
        }

    /**
     * Order matches the descriptor indexes 0 to 4. The nullable wrappers mirror the optional,
     * nullable model fields, while customStateKey uses the plain StringSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LayoutStyle.serializer(
            SlideStateTriggerElementsSerializer,
            ConditionalStyleTransition.serializer(
                SlideStateTriggerTransitionsSerializer,
                typeSerial0
            )
        ).nullable,
        SlideStateTriggerThumbSerializer.nullable,
        SlideStateTriggerLabelSerializer.nullable,
        StringSerializer,
        IntSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): SlideStateTriggerModel<*> {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // styles, thumb and label are held as Any? and cast to their model types when the model is
        // built below.
        var istyles: Any? = null
        var ithumb: Any? = null
        var ilabel: Any? = null
        // Stays null if customStateKey never appears, which is then reported as a missing
        // field after the structure ends.
        var cp_istateKey: String? = null
        var icustomStateValue: Int? = null
        // Bits map to indexes: styles 1, thumb 2, label 4, customStateKey 8, customStateValue 16.
        var bitMask0 = 0
        var block = true
        while (block) {
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> block = false
                0 -> {
                    // The previous istyles is handed over so a repeated styles element can be
                    // decoded with it available.
                    istyles = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        LayoutStyle.serializer(
                            SlideStateTriggerElementsSerializer,
                            ConditionalStyleTransition.serializer(
                                SlideStateTriggerTransitionsSerializer,
                                typeSerial0
                            )
                        ),
                        istyles
                    )
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    ithumb = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        SlideStateTriggerThumbSerializer,
                        ithumb
                    )
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    ilabel = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        SlideStateTriggerLabelSerializer,
                        ilabel
                    )
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    // A repeated customStateKey simply replaces the earlier string.
                    cp_istateKey = composite.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    icustomStateValue = composite.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        IntSerializer,
                        icustomStateValue
                    )
                    bitMask0 = bitMask0 or 16
                }
                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(descriptor)
        // Example: with only thumb and customStateKey present the mask is 10, and 10 and 8 is 8,
        // so decoding proceeds. With only thumb the mask is 2, and 2 and 8 is 0, so it throws.
        if (8 != (bitMask0 and 8)) throwMissingFieldException(bitMask0, 8, descriptor)
        // Elements never seen stay null, so absent optional fields become null in the model, and
        // the key assertion cannot fail after the check above.
        return SlideStateTriggerModel<Any?>(
            styles = istyles as LayoutStyle<*, *>?,
            thumb = ithumb as SlideStateTriggerThumb?,
            label = ilabel as SlideStateTriggerLabel?,
            customStateKey = cp_istateKey!!,
            customStateValue = icustomStateValue
        )
    }

    override fun serialize(encoder: Encoder, value: SlideStateTriggerModel<*>) {
        val output = encoder.beginStructure(descriptor)
        // The same typeSerial0 used for decoding builds the styles serializer here, so both
        // directions use the same nested serializer.
        val ttype = typeSerial0
        // Optional elements are written only when non-null or when defaults must be encoded
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.styles != null) {
            // The cast to KSerializer<Any> lets the wildcard-typed styles value be passed to the
            // encoder.
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                LayoutStyle.serializer(
                    SlideStateTriggerElementsSerializer,
                    ConditionalStyleTransition.serializer(
                        SlideStateTriggerTransitionsSerializer,
                        ttype
                    )
                ) as KSerializer<Any>,
                value.styles
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.thumb != null) {
            output.encodeNullableSerializableElement(descriptor, 1, SlideStateTriggerThumbSerializer, value.thumb)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.label != null) {
            output.encodeNullableSerializableElement(descriptor, 2, SlideStateTriggerLabelSerializer, value.label)
        }
        // customStateKey has no default, so it is written on every call, even when empty.
        output.encodeStringElement(descriptor, 3, value.customStateKey)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.customStateValue != null) {
            output.encodeNullableSerializableElement(descriptor, 4, IntSerializer, value.customStateValue)
        }
        output.endStructure(descriptor)
    }

    /**
     * Reports typeSerial0 as the only type-parameter serializer.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        arrayOf(typeSerial0)
}

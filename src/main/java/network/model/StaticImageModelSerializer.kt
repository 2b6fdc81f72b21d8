/*
 * Converts a StaticImageModel to and from a structure of four elements, styles, alt, title and
 * url, where only url is required. The serializer is built with typeSerial0, a serializer for the
 * model's type argument. typeSerial0 is nested inside the styles serializer, as
 * ConditionalStyleTransition within LayoutStyle, and is also returned by
 * typeParametersSerializers. deserialize collects elements in any order, tracks them in a bit mask
 * and checks the url bit before building the model. serialize writes the optional elements only
 * when they are present or when defaults are requested, and it writes url every time.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

class StaticImageModelSerializer(val typeSerial0: KSerializer<*>) : GeneratedSerializer<StaticImageModel<*>> {
    /**
     * The descriptor is created per instance with this as its owner; the true flags make the first
     * three elements optional, and false makes url required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.StaticImageModel", this, 4)
        .apply {
            addElement("styles", true)
            addElement("alt", true)
            addElement("title", true)
            addElement("url", false)
        }
    /**
     * Entries follow index order 0 to 3; the styles entry depends on typeSerial0, so its shape
     * changes with the type argument.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LayoutStyle.serializer(StaticImageElementsSerializer, ConditionalStyleTransition.serializer(
            StaticImageTransitionsSerializer, typeSerial0)).nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StaticImageUrlSerializer
    )

    override fun deserialize(decoder: Decoder): StaticImageModel<AnimationSerializer> {
        val descriptor = descriptor
        val input0 = decoder.beginStructure(descriptor)
        var styles: LayoutStyle<*, *>? = null
        var alt: String? = null
        var title: String? = null
        var url: StaticImageUrl? = null
        var running = true
        var bits = 0
        while (running) {
            when (val input1 = input0.decodeElementIndex(descriptor)) {
                0 -> {
                    // The same nested serializer as in childSerializers is rebuilt here, so
                    // decoding of styles goes through typeSerial0.
                    styles = input0.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        LayoutStyle.serializer(StaticImageElementsSerializer, ConditionalStyleTransition.serializer(
                            StaticImageTransitionsSerializer, typeSerial0)),
                        styles
                    )
                    bits = bits or (1 shl 0)
                }
                1 -> {
                    alt = input0.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        alt
                    )
                    bits = bits or (1 shl 1)
                }
                2 -> {
                    title = input0.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        title
                    )
                    bits = bits or (1 shl 2)
                }
                3 -> {
                    // url uses the non-nullable call, matching its required, non-null element.
                    url = input0.decodeSerializableElement(
                        descriptor,
                        3,
                        StaticImageUrlSerializer,
                        url
                    )
                    bits = bits or (1 shl 3)
                }
                CompositeDecoder.DECODE_DONE -> running = false
                else -> throw UnknownFieldException(input1)
            }
        }
        input0.endStructure(descriptor)
        // 8 is 1 shl 3, the url bit. Example: reading only styles, alt and title gives bits 7; 7
        // and 8 is 0, so a missing-field error for url is thrown.
        if (8 != (bits and 8)) throwMissingFieldException(bits, 8, descriptor)
        // After the check, url is known to be set, so the assertion holds; absent optional
        // elements stay null.
        return StaticImageModel(styles, alt, title, url!!)
    }

    override fun serialize(encoder: Encoder, value: StaticImageModel<*>) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val s1 = typeSerial0
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.styles != null) {
            // The cast lets the star-projected styles value pass to a serializer whose type is
            // only known at run time.
            output.encodeNullableSerializableElement(descriptor, 0, LayoutStyle.serializer(
                StaticImageElementsSerializer, ConditionalStyleTransition.serializer(
                    StaticImageTransitionsSerializer, s1)) as KSerializer<Any>, value.styles)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.alt != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.alt)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.title != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.title)
        }
        // url has no presence test because it is required, so it is always written.
        output.encodeSerializableElement(descriptor, 3, StaticImageUrlSerializer, value.url)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(typeSerial0)
    }
}

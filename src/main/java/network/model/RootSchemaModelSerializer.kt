/*
 * Writes and reads RootSchemaModel as a four-element structure. The elements are a map of
 * breakpoint names to floats, a layout, and optional settings and display values, each delegating
 * to the serializer supplied for its type parameter. The element indices fixed in the descriptor
 * (0 breakpoints, 1 layout, 2 settings, 3 display) must match the indices used in
 * childSerializers, serialize and deserialize. Decoding records each element that arrives in a bit
 * mask and throws a missing-field error unless both breakpoints and layout were read. Settings and
 * display stay null when absent.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [RootSchemaModel], built from the serializers of its layout, display and settings types.
 * [RootSchemaModel.settings] and [RootSchemaModel.display] are optional and encoded as nullable.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal class RootSchemaModelSerializer<Layout, Display : Any, Settings : Any>(
    @OptIn(ExperimentalSerializationApi::class)
    private val layoutSerializer: KSerializer<Layout>,
    private val displaySerializer: KSerializer<Display>,
    private val settingsSerializer: KSerializer<Settings>,
) : GeneratedSerializer<RootSchemaModel<Layout, Display, Settings>> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.RootSchemaModel", this, 4).apply {
            addElement("breakpoints", false)
            addElement("layout", false)
            // The true flag marks settings and display as optional, while breakpoints and layout
            // are required.
            addElement("settings", true)
            addElement("display", true)
        }

    /**
     * These are returned in the constructor's order (layout, display, settings), which differs
     * from the element order used everywhere else.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        arrayOf(layoutSerializer, displaySerializer, settingsSerializer)

    /**
     * Listed by element index, so settings comes before display here.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            HashMapSerializer(String.serializer(), Float.serializer()),
            layoutSerializer,
            settingsSerializer.nullable,
            displaySerializer.nullable,
        )

    override fun serialize(encoder: Encoder, value: RootSchemaModel<Layout, Display, Settings>) {
        val compositeOutput = encoder.beginStructure(descriptor)
        with(compositeOutput) {
            encodeSerializableElement(descriptor, 0, HashMapSerializer(String.serializer(), Float.serializer()), value.breakpoints)
            encodeSerializableElement(descriptor, 1, layoutSerializer, value.layout)
            // A null settings is skipped unless the format asks for defaults to be encoded, and a
            // non-null value is always written.
            if (shouldEncodeElementDefault(descriptor, 2) || value.settings != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    2,
                    settingsSerializer,
                    value.settings,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.display != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    displaySerializer,
                    value.display,
                )
            }
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RootSchemaModel<Layout, Display, Settings> {
        val dec = decoder.beginStructure(descriptor)
        // Each holder starts at null so that a field absent from the input stays null. The bit
        // mask, not these values, records which elements were seen.
        var breakpoints: Map<String, Float>? = null
        var layout: Layout? = null
        var settings: Settings? = null
        var display: Display? = null
        var bitMask = 0
        loop@ while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The value read so far is passed back in, so if the key repeats, the decoder
                    // gets the earlier value as previousValue.
                    breakpoints = dec.decodeSerializableElement(descriptor, i, HashMapSerializer(String.serializer(), Float.serializer()), breakpoints)
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    layout = dec.decodeSerializableElement(descriptor, i, layoutSerializer, layout)
                    bitMask = bitMask or 0x2
                }
                2 -> {
                    settings = dec.decodeNullableSerializableElement(descriptor, i, settingsSerializer, settings)
                    bitMask = bitMask or 0x4
                }
                3 -> {
                    display = dec.decodeNullableSerializableElement(descriptor, i, displaySerializer, display)
                    bitMask = bitMask or 0x8
                }
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)
        // Only bits 0x1 and 0x2 are required. For example, a mask of 0b1101 (breakpoints, settings
        // and display) ANDed with 3 gives 1, not 3, so layout is reported missing.
        if (3 != (bitMask and 3)) throwMissingFieldException(bitMask, 3, descriptor)
        // The unchecked casts rest on the mask check above, which guarantees that breakpoints and
        // layout were decoded. The map is cast to HashMap to match what HashMapSerializer
        // produces.
        @Suppress("UNCHECKED_CAST")
        return RootSchemaModel(
            breakpoints = breakpoints as HashMap<String, Float>,
            layout = layout as Layout,
            settings = settings as Settings?,
            display = display as Display?,
        )
    }
}

/*
 * Converts ProgressIndicatorStyles to and from any kotlinx.serialization format as a six-field
 * structure whose fields are all optional and nullable. The descriptor fixes the field names and
 * indices, and childSerializers gives each index its serializer in the same order. Both
 * deserialize and serialize key every field by those indices, so all three must change together.
 * Decoding accepts fields in any order, keeps null for any that are absent, and rejects indices it
 * doesn't know. Encoding writes a field only when it is non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated serializer for [ProgressIndicatorStyles]. */
@OptIn(InternalSerializationApi::class)
object ProgressIndicatorStylesSerializer :
    GeneratedSerializer<ProgressIndicatorStyles> {
    /**
     * Six elements, each added with optional set to true, so a missing key decodes to null instead
     * of failing; the count passed here must equal the number of addElement calls.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
                "com.raltetia.network.model.ProgressIndicatorStyles",
                ProgressIndicatorStylesSerializer,
                6
            )
            .apply {
                // This is index 0; the order of these calls sets the indices used by
                // childSerializers, deserialize and serialize.
                addElement("container", true)
                addElement("background", true)
                addElement("border", true)
                addElement("dimension", true)
                addElement("flexChild", true)
                addElement("spacing", true)
            }

    /**
     * Element serializers by index, each wrapped as nullable to match the nullable properties;
     * passing the serializer into the descriptor lets it describe its children from this array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            (ContainerStylingPropertiesSerializer).nullable,
            (BackgroundStylingPropertiesSerializer).nullable,
            (BorderStylingPropertiesSerializer).nullable,
            (DimensionStylingPropertiesSerializer).nullable,
            (FlexChildStylingPropertiesSerializer).nullable,
            (SpacingStylingPropertiesSerializer).nullable
        )
    }

    /**
     * Reads fields until the decoder reports DECODE_DONE, storing each in its local, and a field
     * that never appears stays null; for example, input holding only border and spacing yields
     * styles with just those two set.
     */
    override fun deserialize(decoder: Decoder): ProgressIndicatorStyles {
        val gen_input = decoder.beginStructure(descriptor)
        var gen_done0: Boolean = false
        var container: ContainerStylingProperties? = null
        var background: BackgroundStylingProperties? = null
        var border: BorderStylingProperties? = null
        var dimension: DimensionStylingProperties? = null
        var flexChild: FlexChildStylingProperties? = null
        var spacing: SpacingStylingProperties? = null
        while (!gen_done0) {
            // Formats may return indices in any order, so the loop cannot assume position.
            val gen_index: Int = gen_input.decodeElementIndex(descriptor)
            when (gen_index) {
                CompositeDecoder.DECODE_DONE -> gen_done0 = true
                // An explicit null in the input also lands here and leaves container null.
                0 ->
                    container =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContainerStylingPropertiesSerializer,
                            container
                        )
                1 ->
                    background =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            BackgroundStylingPropertiesSerializer,
                            background
                        )
                2 ->
                    border =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            BorderStylingPropertiesSerializer,
                            border
                        )
                3 ->
                    dimension =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            DimensionStylingPropertiesSerializer,
                            dimension
                        )
                4 ->
                    flexChild =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            FlexChildStylingPropertiesSerializer,
                            flexChild
                        )
                5 ->
                    spacing =
                        gen_input.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            SpacingStylingPropertiesSerializer,
                            spacing
                        )
                else -> throw UnknownFieldException(gen_index)
            }
        }
        // Closes the structure only after the loop, letting the format finish reading and check
        // the object's end.
        gen_input.endStructure(descriptor)
        // No field is required, so an empty object builds styles with all six properties null.
        return ProgressIndicatorStyles(
            container = container,
            background = background,
            border = border,
            dimension = dimension,
            flexChild = flexChild,
            spacing = spacing
        )
    }

    /**
     * Writes the six fields in index order, skipping each null one unless the format encodes
     * defaults.
     */
    override fun serialize(encoder: Encoder, obj: ProgressIndicatorStyles) {
        val gen_output = encoder.beginStructure(descriptor)
        // With a format that doesn't encode defaults, a null container is left out entirely, and
        // it decodes back to null through the optional element.
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 0) ||
                obj.container != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                0,
                ContainerStylingPropertiesSerializer,
                obj.container
            )
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 1) ||
                obj.background != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                1,
                BackgroundStylingPropertiesSerializer,
                obj.background
            )
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 2) ||
                obj.border != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                2,
                BorderStylingPropertiesSerializer,
                obj.border
            )
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 3) ||
                obj.dimension != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                3,
                DimensionStylingPropertiesSerializer,
                obj.dimension
            )
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 4) ||
                obj.flexChild != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                4,
                FlexChildStylingPropertiesSerializer,
                obj.flexChild
            )
        if (
            gen_output.shouldEncodeElementDefault(descriptor, 5) ||
                obj.spacing != null
        )
            gen_output.encodeNullableSerializableElement(
                descriptor,
                5,
                SpacingStylingPropertiesSerializer,
                obj.spacing
            )
        // Must follow the last element so the format can close the object.
        gen_output.endStructure(descriptor)
    }

    /**
     * ProgressIndicatorStyles has no type parameters, so no argument serializers are exposed.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}

/*
 * Serializes ToggleButtonStateTriggerStyle as a structure of six optional, nullable style groups:
 * container, background, border, dimension, flexChild and spacing, at indices 0 through 5. Each
 * group has its own serializer, and the same index-to-serializer pairing is repeated in the
 * descriptor, childSerializers, deserialize and serialize, so any change must be made in all four
 * places. Decoding fills whichever groups appear and leaves the rest null; no field is required,
 * so an empty structure yields an object with every group null. Encoding omits null groups unless
 * the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

internal object ToggleButtonStateTriggerStyleSerializer : GeneratedSerializer<ToggleButtonStateTriggerStyle> {
    /**
     * Declared order sets the indices; every element is flagged optional, so the decoder never
     * reports a missing field here.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ToggleButtonStateTriggerStyle", this, 6).apply {
            addElement("container", true)
            addElement("background", true)
            addElement("border", true)
            addElement("dimension", true)
            addElement("flexChild", true)
            addElement("spacing", true)
        }

    /**
     * Positions must match descriptor indices; each entry is nullable because every group may be
     * absent or null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            ContainerStylingPropertiesSerializer.nullable,
            BackgroundStylingPropertiesSerializer.nullable,
            BorderStylingPropertiesSerializer.nullable,
            DimensionStylingPropertiesSerializer.nullable,
            FlexChildStylingPropertiesSerializer.nullable,
            SpacingStylingPropertiesSerializer.nullable,
        )

    /**
     * For input containing only border, the loop sees index 2 and then DECODE_DONE, so the result
     * has border set and the five other groups null.
     */
    override fun deserialize(decoder: Decoder): ToggleButtonStateTriggerStyle {
        val serialDesc = descriptor
        val compositeDecoder = decoder.beginStructure(serialDesc)
        // Values are held as Any? and cast on return; null here also serves as the value for a
        // group that never appeared.
        var container: Any? = null
        var background: Any? = null
        var border: Any? = null
        var dimension: Any? = null
        var flexChild: Any? = null
        var spacing: Any? = null
        var readNext = true
        while (readNext) {
            // Indices come in whatever order the format presents them, and any index outside 0 to
            // 5 throws UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> readNext = false

                0 -> {
                    // Passing container back as the previous value lets the decoder deal with a
                    // repeated key; the other branches do the same for their groups.
                    container = compositeDecoder.decodeNullableSerializableElement(
                        serialDesc,
                        0,
                        ContainerStylingPropertiesSerializer,
                        container,
                    )
                }

                1 -> {
                    background = compositeDecoder.decodeNullableSerializableElement(
                        serialDesc,
                        1,
                        BackgroundStylingPropertiesSerializer,
                        background,
                    )
                }

                2 -> {
                    border = compositeDecoder.decodeNullableSerializableElement(
                        serialDesc,
                        2,
                        BorderStylingPropertiesSerializer,
                        border,
                    )
                }

                3 -> {
                    dimension = compositeDecoder.decodeNullableSerializableElement(
                        serialDesc,
                        3,
                        DimensionStylingPropertiesSerializer,
                        dimension,
                    )
                }

                4 -> {
                    flexChild = compositeDecoder.decodeNullableSerializableElement(
                        serialDesc,
                        4,
                        FlexChildStylingPropertiesSerializer,
                        flexChild,
                    )
                }

                5 -> {
                    spacing = compositeDecoder.decodeNullableSerializableElement(
                        serialDesc,
                        5,
                        SpacingStylingPropertiesSerializer,
                        spacing,
                    )
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened by beginStructure; the two calls must pair before returning.
        compositeDecoder.endStructure(serialDesc)
        // These casts are unchecked; each succeeds because every variable holds either null or the
        // output of that group's serializer.
        return ToggleButtonStateTriggerStyle(
            container = container as ContainerStylingProperties?,
            background = background as BackgroundStylingProperties?,
            border = border as BorderStylingProperties?,
            dimension = dimension as DimensionStylingProperties?,
            flexChild = flexChild as FlexChildStylingProperties?,
            spacing = spacing as SpacingStylingProperties?,
        )
    }

    /**
     * Writes the six groups in index order, each guarded the same way, then closes the structure.
     */
    override fun serialize(encoder: Encoder, value: ToggleButtonStateTriggerStyle) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        // With defaults off, a null container writes nothing and decodes back to null, so a round
        // trip keeps the value.
        if ((compositeEncoder.shouldEncodeElementDefault(serialDesc, 0)) || (value.container != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                0,
                ContainerStylingPropertiesSerializer,
                value.container,
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(serialDesc, 1)) || (value.background != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                1,
                BackgroundStylingPropertiesSerializer,
                value.background,
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(serialDesc, 2)) || (value.border != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                2,
                BorderStylingPropertiesSerializer,
                value.border,
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(serialDesc, 3)) || (value.dimension != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                3,
                DimensionStylingPropertiesSerializer,
                value.dimension,
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(serialDesc, 4)) || (value.flexChild != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                4,
                FlexChildStylingPropertiesSerializer,
                value.flexChild,
            )
        }
        if ((compositeEncoder.shouldEncodeElementDefault(serialDesc, 5)) || (value.spacing != null)) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                5,
                SpacingStylingPropertiesSerializer,
                value.spacing,
            )
        }
        // Pairs with beginStructure above and is needed even when every group was skipped.
        compositeEncoder.endStructure(serialDesc)
    }

    /**
     * The type is not generic, so there are no type parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}

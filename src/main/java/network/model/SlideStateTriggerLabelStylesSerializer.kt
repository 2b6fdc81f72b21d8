/*
 * Converts SlideStateTriggerLabelStyles to and from a structure of two optional, nullable
 * elements: text at index 0 and spacing at index 1. Decoding reads either key in any order and
 * leaves a missing one null. Encoding writes each element only when it is non-null or the format
 * encodes defaults. The descriptor, childSerializers and both methods must keep these two indices
 * aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

@OptIn(InternalSerializationApi::class)
public object SlideStateTriggerLabelStylesSerializer :
    GeneratedSerializer<SlideStateTriggerLabelStyles> {
    private val pluginDescriptor: PluginGeneratedSerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "com.raltetia.network.model.SlideStateTriggerLabelStyles",
            SlideStateTriggerLabelStylesSerializer,
            2
        )
        // Both elements are optional, so input with neither key decodes to a value whose text and
        // spacing are both null.
        pluginDescriptor.addElement("text", true)
        pluginDescriptor.addElement("spacing", true)
        this.pluginDescriptor = pluginDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index order matters here: text comes first and spacing second. Each .nullable allows an
        // explicit null for its element.
        return arrayOf(
            TextStylingPropertiesSerializer.nullable,
            SpacingStylingPropertiesSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): SlideStateTriggerLabelStyles {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var elementIndex: Int
        var textCC: Any? = null
        var flag = true
        var spacingCC: Any? = null
        var seen1 = 0
        while (flag) {
            elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                1 -> {
                    // The previously decoded spacing is passed back, so a repeated key reaches the
                    // decoder along with the earlier value.
                    spacingCC = composite.decodeNullableSerializableElement(descriptor, 1, SpacingStylingPropertiesSerializer, spacingCC)
                    seen1 = seen1 or 2
                }
                CompositeDecoder.DECODE_DONE -> {
                    flag = false
                }
                0 -> {
                    textCC = composite.decodeNullableSerializableElement(descriptor, 0, TextStylingPropertiesSerializer, textCC)
                    seen1 = seen1 or 1
                }
                else -> {
                    // Thrown when the decoder reports an index other than 0, 1 or DECODE_DONE.
                    throw UnknownFieldException(elementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        return SlideStateTriggerLabelStyles(
            text = textCC as TextStylingProperties?,
            spacing = spacingCC as SpacingStylingProperties?
        )
    }

    override val descriptor: SerialDescriptor
        get() {
            return pluginDescriptor
        }

    override fun serialize(encoder: Encoder, value: SlideStateTriggerLabelStyles) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Under a format that skips defaults, a value with only spacing set is written as just the
        // spacing element; text is omitted rather than written as null.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.text != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, TextStylingPropertiesSerializer, value.text)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.spacing != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, SpacingStylingPropertiesSerializer, value.spacing)
        }
        composite.endStructure(descriptor)
    }
}

/*
 * Generic serializer for GroupedDistributionModel, created once for each type argument. The caller
 * supplies typeSerial0, and the constructor builds it into the serializer for the optional styles
 * element. viewableItems and transition are required and are tracked in bits 0 and 1 of seen.
 * styles may be absent or null and never touches seen. typeParametersSerializers returns
 * typeSerial0 as the only type parameter serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for GroupedDistributionModel; typeSerial0 is the predicate serializer of the conditional transitions in styles.
 */
class GroupedDistributionModelSerializer<T0>(private val typeSerial0: KSerializer<T0>) : GeneratedSerializer<GroupedDistributionModel<T0>> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.GroupedDistributionModel", this, 3).apply {
            addElement("viewableItems", false)
            addElement("transition", false)
            // The true flag makes styles optional, so a payload without it still decodes and
            // styles is left null.
            addElement("styles", true)
        }

    private val viewableItemsSerializer: KSerializer<List<Int>> = ListSerializer(IntSerializer)
    /**
     * This is built once per instance from typeSerial0, so each type argument needs its own
     * GroupedDistributionModelSerializer.
     */
    private val stylesSerializer: KSerializer<LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, T0>>> = LayoutStyle.serializer(GroupedDistributionElementsSerializer, ConditionalStyleTransition.serializer(GroupedDistributionTransitionsSerializer, typeSerial0))

    /**
     * styles is listed as nullable here, to match the nullable decode and encode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(viewableItemsSerializer, StyleValue.Companion.serializer(), stylesSerializer.nullable)

    override fun deserialize(decoder: Decoder): GroupedDistributionModel<T0> = decoder.decodeStructure(descriptor) {
        var seen = 0
        var viewableItems: List<Int>? = null
        var transition: StyleValue? = null
        var styles: LayoutStyle<GroupedDistributionElements, ConditionalStyleTransition<GroupedDistributionTransitions, T0>>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { viewableItems = decodeSerializableElement(descriptor, 0, viewableItemsSerializer, viewableItems); seen = seen or 1 }
                1 -> { transition = decodeSerializableElement(descriptor, 1, StyleValue.Companion.serializer(), transition); seen = seen or 2 }
                // No bit is set for styles, so its absence never triggers the missing-field check.
                2 -> styles = decodeNullableSerializableElement(descriptor, 2, stylesSerializer, styles)
                else -> throw UnknownFieldException(index)
            }
        }
        // 3 covers bits 0 and 1. Example: if transition is missing, seen is 1, and 1 and 3 is 1,
        // not 3, so the call throws.
        if (3 != (seen and 3)) throwMissingFieldException(seen, 3, descriptor)
        GroupedDistributionModel(viewableItems!!, transition!!, styles)
    }

    override fun serialize(encoder: Encoder, value: GroupedDistributionModel<T0>) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, viewableItemsSerializer, value.viewableItems)
        encodeSerializableElement(descriptor, 1, StyleValue.Companion.serializer(), value.transition)
        // styles is written when it is non-null or when the format asks for defaults, as Json does
        // with encodeDefaults. Otherwise the key is left out entirely.
        if (shouldEncodeElementDefault(descriptor, 2) || value.styles != null) encodeNullableSerializableElement(descriptor, 2, stylesSerializer, value.styles)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)
}

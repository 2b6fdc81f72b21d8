/*
 * Serializer for the generic WhenModel, built with one serializer for its children elements and
 * one for its predicate elements. Both lists are required and are encoded as array lists through
 * those element serializers; the transition and hide fields are optional and nullable. Decoding
 * gathers the four fields in any key order and throws MissingFieldException when either list is
 * absent. Encoding always writes both lists and skips a null transition or hide unless the format
 * asks for defaults. Because the element types are only known at runtime, values pass through
 * star-projected and Any? types, with unchecked casts at each hand-off.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Each instance is bound to one pair of element serializers and builds its own descriptor and list
 * serializers from them; the unchecked-cast suppression covers the casts between those runtime
 * types.
 */
@Suppress("UNCHECKED_CAST")
class WhenModelSerializer(
    val childrenSerializer: KSerializer<*>,
    val predicatesSerializer: KSerializer<*>,
) : GeneratedSerializer<WhenModel<*, *>> {
    /**
     * Indices 0 and 1 are the required lists, 2 and 3 the optional fields; the same numbering
     * drives childSerializers and both methods.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.WhenModel", this, 4).apply {
            addElement("predicates", isOptional = false)
            addElement("children", isOptional = false)
            addElement("transition", isOptional = true)
            addElement("hide", isOptional = true)
        }

    /**
     * Each list element uses the serializer passed to the constructor; the order must match the
     * addElement calls, since element descriptors are read from this array by position.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            ArrayListSerializer(predicatesSerializer),
            ArrayListSerializer(childrenSerializer),
            WhenTransitionSerializer.nullable,
            AccessibilityKind.Companion.serializer().nullable,
        )

    @Suppress("CyclomaticComplexMethod")
    override fun deserialize(decoder: Decoder): WhenModel<Any?, Any?> {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Both list locals start as null so that, after the loop, a key that never appeared can be
        // told apart from an empty list.
        var predicates: List<Any?>? = null
        var children: List<Any?>? = null
        var transition: WhenTransition? = null
        var hide: AccessibilityKind? = null
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }
                0 -> {
                    predicates =
                        composite.decodeSerializableElement(
                            desc,
                            index,
                            ArrayListSerializer(predicatesSerializer),
                            predicates,
                        ) as List<Any?>
                }
                1 -> {
                    children =
                        composite.decodeSerializableElement(
                            desc,
                            index,
                            ArrayListSerializer(childrenSerializer),
                            children,
                        ) as List<Any?>
                }
                2 -> {
                    transition = composite.decodeNullableSerializableElement(desc, index, WhenTransitionSerializer, transition)
                }
                3 -> {
                    hide = composite.decodeNullableSerializableElement(desc, index, AccessibilityKind.Companion.serializer(), hide)
                }
                else -> {
                    // An index outside 0..3 has no field here and is rejected.
                    throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        // If predicates or children is missing, a missing field is reported.
        return WhenModel(
            predicates = predicates ?: throw kotlinx.serialization.MissingFieldException("predicates", desc.serialName),
            children = children ?: throw kotlinx.serialization.MissingFieldException("children", desc.serialName),
            transition = transition,
            hide = hide,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: WhenModel<*, *>,
    ) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // Both lists are written unconditionally, as their non-optional declaration requires.
        composite.encodeSerializableElement(
            desc,
            0,
            ArrayListSerializer(predicatesSerializer as KSerializer<Any?>),
            value.predicates as List<Any?>,
        )
        composite.encodeSerializableElement(
            desc,
            1,
            ArrayListSerializer(childrenSerializer as KSerializer<Any?>),
            value.children as List<Any?>,
        )
        // Example: transition null under a format that omits defaults leaves the key out; decoding
        // then leaves transition null.
        if (composite.shouldEncodeElementDefault(desc, 2) || value.transition != null) {
            composite.encodeNullableSerializableElement(desc, 2, WhenTransitionSerializer, value.transition)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.hide != null) {
            composite.encodeNullableSerializableElement(desc, 3, AccessibilityKind.Companion.serializer(), value.hide)
        }
        composite.endStructure(desc)
    }

    /**
     * Returns the constructor's two serializers, children first, for the library to describe the
     * type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(childrenSerializer, predicatesSerializer)
}

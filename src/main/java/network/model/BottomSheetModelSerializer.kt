/*
 * Encodes and decodes BottomSheetModel as a three-element structure: a required boolean, an
 * optional nullable LayoutStyle and a required list of children. typeSerial0 serializes each
 * child, and typeSerial1 is the predicate serializer nested inside the styles'
 * ConditionalStyleTransition. The descriptor, childSerializers, deserialize and serialize must all
 * keep the same element order 0, 1, 2, because indices link them. deserialize accepts elements in
 * whatever order the decoder reports them, records each one in a bit mask, and fails if either
 * required element never arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
class BottomSheetModelSerializer<T0, T1>(
    val typeSerial0: KSerializer<T0>,
val typeSerial1: KSerializer<T1>,
) : GeneratedSerializer<BottomSheetModel<T0, T1>> {
    /**
     * Element indices here are the ones matched in deserialize and written in serialize. Marking
     * styles optional is what lets a payload omit it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.raltetia.network.model.BottomSheetModel") {
        element("allowBackdropToClose", Boolean.serializer().descriptor, isOptional = false)
        // The styles descriptor uses the nullable form so that it matches the nullable entry in
        // childSerializers and the nullable decode and encode calls.
        element("styles", 
            LayoutStyle.serializer(
                BottomSheetElements.serializer(),
                ConditionalStyleTransition.serializer(BottomSheetTransitions.serializer(), typeSerial1),
            ).nullable.descriptor, isOptional = true)
        element("children", ListSerializer(typeSerial0).descriptor, isOptional = false)
    }


    /**
     * Entries are in descriptor index order. Only the styles entry is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            Boolean.serializer(),
            LayoutStyle.serializer(BottomSheetElements.serializer(), ConditionalStyleTransition.serializer(BottomSheetTransitions.serializer(), typeSerial1)).nullable,
ListSerializer(
typeSerial0)
        )
    }
    override fun deserialize(decoder: Decoder): BottomSheetModel<T0, T1> {
        var seenMask = 0
        // false is only a placeholder. Bit 0 of seenMask says whether allowBackdropToClose was
        // actually read.
        var allowBackdropToClose = false
        // Null means "not read yet". The mask check below decides whether a missing children list
        // is an error.
        var styles: LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, T1>>? = null
        var children: List<T0>? = null

        // Each beginStructure is paired with the endStructure after the loop, which lets the
        // decoder finish the structure.
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // The format decides the order of indices, for example JSON key order. Each branch
            // only stores its value and sets its own bit.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    allowBackdropToClose = compositeDecoder.decodeBooleanElement(descriptor,0)
                    seenMask = seenMask or 0x00000001
                }
                1 -> {
                    // The earlier styles value is passed in, so a repeated key decodes against it.
                    // An explicit null is accepted here.
                    styles = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        LayoutStyle.serializer(
                            BottomSheetElements.serializer(),
                            ConditionalStyleTransition.serializer(BottomSheetTransitions.serializer(), typeSerial1),
                        ),
                        styles,
                    )
                    // Bits 0x1, 0x2 and 0x4 mark indices 0, 1 and 2. All three present gives seenMask
                    // = 7, and a payload without styles gives 5.
                    seenMask = seenMask or 0x00000002
                }
                2 -> {
                    // children is passed as the previous value in the same way, so a duplicate key
                    // decodes against the list already read.
                    children = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        2,
                        ListSerializer(
                            typeSerial0,
                        ),
                        children,
                    )
                    seenMask = seenMask or 0x00000004
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // 5 masks bits 0 and 2, the two required elements. A payload with only styles gives 2 and
        // 5 = 0, so the call throws and names the missing fields.
        if (5 != (seenMask and 5)) throwMissingFieldException(seenMask, 5, descriptor)
        // The bit 2 check has already passed, so children holds a decoded list when it is cast.
        // styles stays null when the key was absent.
        return BottomSheetModel(
            allowBackdropToClose = allowBackdropToClose,
            styles = styles,
            children = children as List<T0>,
        )
    }
    /**
     * Elements are written in index order. allowBackdropToClose and children are written
     * unconditionally because the reader requires them.
     */
    override fun serialize(encoder: Encoder, value: BottomSheetModel<T0, T1>) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeBooleanElement(descriptor, 0, value.allowBackdropToClose)
        // styles is only written when present or when defaults are encoded
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.styles != null) {
            // The non-null LayoutStyle serializer is given, and the nullable encode call writes a
            // null marker itself when styles is null and defaults are being encoded.
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                LayoutStyle.serializer(
                    BottomSheetElements.serializer(),
                    ConditionalStyleTransition.serializer(BottomSheetTransitions.serializer(), typeSerial1),
                ),
                value.styles,
            )
        }
        // children is always written, since deserialize fails without bit 2.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            2,
            ListSerializer(
                typeSerial0,
            ),
            value.children,
        )

        compositeEncoder.endStructure(descriptor)
    }
    /**
     * Returns the type-argument serializers in declaration order, T0 first and then T1.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            typeSerial0,
            typeSerial1,
        )
    }
}

/*
 * Reads and writes Shadow as a five-element structure: four optional Float offsets and sizes, then
 * a required ThemeColor. The descriptor fixes each element's name and index. childSerializers
 * reports the matching serializers, and deserialize and serialize address elements by those same
 * indices, so all four must change together. The file-level suppression and opt-in give access to
 * the library's internal serializer types and exception constructors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [Shadow].
 */
internal object ShadowSerializer : GeneratedSerializer<Shadow> {
    /**
     * Element order here sets the indices 0 to 4 used throughout. The second addElement argument
     * marks an element optional, so a missing float is allowed but a missing color is not.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.Shadow", this, 5).apply {
            addElement("offsetX", true)
            addElement("offsetY", true)
            addElement("blurRadius", true)
            addElement("spreadRadius", true)
            addElement("color", false)
        }

    /**
     * Array positions must line up with the descriptor indices. The four floats are nullable
     * because the matching Shadow properties accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializer = Float.serializer()
        return arrayOf(
            serializer.nullable,
            serializer.nullable,
            serializer.nullable,
            serializer.nullable,
            ThemeColorSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): Shadow {
        var offsetX: Float? = null
        var offsetY: Float? = null
        var blurRadius: Float? = null
        var spreadRadius: Float? = null
        var color: ThemeColor? = null
        // decodeStructure opens the structure, runs the loop and ends the structure afterward, so
        // the loop itself needs no endStructure call.
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                // Elements arrive in whatever order the format supplies them, and a repeated float
                // element overwrites the earlier value.
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> {
                        // decodeNullableSerializableElement accepts an explicit null in the input
                        // and leaves offsetX null.
                        offsetX = decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = Float.serializer(),
                            previousValue = offsetX,
                        )
                    }
                    1 -> {
                        offsetY = decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 1,
                            deserializer = Float.serializer(),
                            previousValue = offsetY,
                        )
                    }
                    2 -> {
                        blurRadius = decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 2,
                            deserializer = Float.serializer(),
                            previousValue = blurRadius,
                        )
                    }
                    3 -> {
                        spreadRadius = decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 3,
                            deserializer = Float.serializer(),
                            previousValue = spreadRadius,
                        )
                    }
                    4 -> {
                        // Color is read with the non-nullable call, which matches its required
                        // role in the descriptor.
                        color = decodeSerializableElement(
                            descriptor = descriptor,
                            index = 4,
                            deserializer = ThemeColorSerializer,
                            previousValue = color,
                        )
                    }
                    else -> {
                        // DECODE_DONE ends the loop. Any other index falls outside 0 to 4 and is
                        // rejected with UnknownFieldException rather than skipped.
                        if (i == CompositeDecoder.DECODE_DONE) break@loop
                        throw UnknownFieldException(i)
                    }
                }
            }
        }
        // Absent floats stay null, but a missing color throws MissingFieldException naming the
        // field and the serial name. For example, input with only color and blurRadius 4 yields
        // blurRadius 4f and three null floats.
        return Shadow(
            offsetX = offsetX,
            offsetY = offsetY,
            blurRadius = blurRadius,
            spreadRadius = spreadRadius,
            color = color ?: throw MissingFieldException("color", descriptor.serialName),
        )
    }

    /**
     * Writes elements in index order and must close with endStructure. A null float is written
     * only if the format asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: Shadow) {
        val output = encoder.beginStructure(descriptor)
        // A null offsetX is skipped when the encoder does not request defaults. For example,
        // Shadow(null, null, 2f, null, c) writes only blurRadius and color.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.offsetX != null) {
            output.encodeNullableSerializableElement<Float>(
                descriptor = descriptor,
                index = 0,
                serializer = Float.serializer(),
                value = value.offsetX,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.offsetY != null) {
            output.encodeNullableSerializableElement<Float>(
                descriptor = descriptor,
                index = 1,
                serializer = Float.serializer(),
                value = value.offsetY,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.blurRadius != null) {
            output.encodeNullableSerializableElement<Float>(
                descriptor = descriptor,
                index = 2,
                serializer = Float.serializer(),
                value = value.blurRadius,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.spreadRadius != null) {
            output.encodeNullableSerializableElement<Float>(
                descriptor = descriptor,
                index = 3,
                serializer = Float.serializer(),
                value = value.spreadRadius,
            )
        }
        // Color has no default, so it is written unconditionally.
        output.encodeSerializableElement<ThemeColor>(
            descriptor = descriptor,
            index = 4,
            serializer = ThemeColorSerializer,
            value = value.color,
        )
        // Closes the structure opened by beginStructure; without this call the structure would
        // stay open in the encoder.
        output.endStructure(descriptor)
    }

}

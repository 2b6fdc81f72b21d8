/*
 * Reads and writes NetworkLayoutVariant as a structure of three required fields: two strings, then
 * the schema through NetworkLayoutSchemaSerializer. The element order in the descriptor sets the
 * indexes that deserialize matches and serialize writes, so the three must stay in step. The
 * file-level suppressions and opt-in allow the use of the internal descriptor, the string
 * serializer and the missing-field helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.raltetia.modelmapper.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import network.model.ElementNode

/**
 * Serializer for NetworkLayoutVariant; the schema is read from its JSON string by NetworkLayoutSchemaSerializer.
 */
object NetworkLayoutVariantSerializer : GeneratedSerializer<NetworkLayoutVariant> {
    /**
     * Three elements, none optional; index 0 is the id, index 1 is the module name and index 2 is
     * the schema.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.modelmapper.model.NetworkLayoutVariant", this, 3).apply {
            addElement("layoutVariantId", false)
            addElement("moduleName", false)
            addElement("layoutVariantSchema", false)
        }

    /**
     * Ordered by element index, to match the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, NetworkLayoutSchemaSerializer)

    override fun deserialize(decoder: Decoder): NetworkLayoutVariant = decoder.decodeStructure(descriptor) {
        // Bit flags for the fields read: 1 is the id, 2 is the module name and 4 is the schema.
        var seen = 0
        var layoutVariantId: String? = null
        var moduleName: String? = null
        var layoutVariantSchema: ElementNode? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // A duplicate key overwrites the earlier value and sets the same bit again.
                0 -> { layoutVariantId = decodeSerializableElement(descriptor, 0, StringSerializer, layoutVariantId); seen = seen or 1 }
                1 -> { moduleName = decodeSerializableElement(descriptor, 1, StringSerializer, moduleName); seen = seen or 2 }
                2 -> { layoutVariantSchema = decodeSerializableElement(descriptor, 2, NetworkLayoutSchemaSerializer, layoutVariantSchema); seen = seen or 4 }
                else -> throw UnknownFieldException(index)
            }
        }
        // With all three read, seen is 7; with no moduleName it is 5, which fails the check and
        // throws a missing-field error.
        if (7 != (seen and 7)) throwMissingFieldException(seen, 7, descriptor)
        // The mask check above ensures that all three variables were assigned.
        NetworkLayoutVariant(layoutVariantId!!, moduleName!!, layoutVariantSchema!!)
    }

    override fun serialize(encoder: Encoder, value: NetworkLayoutVariant) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, StringSerializer, value.layoutVariantId)
        encodeSerializableElement(descriptor, 1, StringSerializer, value.moduleName)
        encodeSerializableElement(descriptor, 2, NetworkLayoutSchemaSerializer, value.layoutVariantSchema)
    }
}

/*
 * Reads and writes a layout variant record made of three required strings: an id, a module name
 * and a schema. All three are written in a fixed order as elements 0, 1 and 2, and they may arrive
 * in any order when read. The bitmask in index records which ones were seen, so a missing one is
 * reported after the structure ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object NetworkLayoutVariantV2Serializer : GeneratedSerializer<NetworkLayoutVariantV2> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkLayoutVariantV2", this, 3).apply {
            // All three elements are flagged non-optional, which is why the check after the loop
            // expects every bit to be set.
            addElement("layoutVariantId", false)
            addElement("moduleName", false)
            addElement("layoutVariantSchema", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): NetworkLayoutVariantV2 {
        val input = decoder.beginStructure(descriptor)
        var index = 0
        var done = false
        var localLayoutVariantId: String? = null
        var localModuleName: String? = null
        var localLayoutVariantSchema: String? = null

        while (!done) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    localLayoutVariantId = input.decodeStringElement(descriptor, 0)
                    // Bits: layoutVariantId sets 1, moduleName sets 2, layoutVariantSchema sets 4.
                    // A repeated key sets the same bit again and keeps the last string read.
                    index = index or 1
                }
                1 -> {
                    localModuleName = input.decodeStringElement(descriptor, 1)
                    index = index or 2
                }
                2 -> {
                    localLayoutVariantSchema = input.decodeStringElement(descriptor, 2)
                    index = index or 4
                }
                CompositeDecoder.DECODE_DONE -> done = true
                else -> throw UnknownFieldException(idx)
            }
        }

        input.endStructure(descriptor)
        // 7 is 1 or 2 or 4, meaning all three were seen. Example: input without moduleName leaves
        // index at 5, and throwMissingFieldException works out the missing field from bit 2
        // through the descriptor.
        if (index != 7) throwMissingFieldException(index, 7, descriptor)
        // An absent field is reported above, so no !! below meets a null.
        return NetworkLayoutVariantV2(layoutVariantId = localLayoutVariantId!!, moduleName = localModuleName!!, layoutVariantSchema = localLayoutVariantSchema!!)
    }

    override fun serialize(encoder: Encoder, value: NetworkLayoutVariantV2) {
        val output = encoder.beginStructure(descriptor)
        // Every field is written unconditionally because none of them has a default.
        output.encodeStringElement(descriptor, 0, value.layoutVariantId)
        output.encodeStringElement(descriptor, 1, value.moduleName)
        output.encodeStringElement(descriptor, 2, value.layoutVariantSchema)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

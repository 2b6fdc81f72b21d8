/*
 * Converts Row2 to and from a structure named Row whose only element, node, is a RowModel
 * parameterized by DimensionBase and AnimationSerializer. Each type argument is handled by its own
 * serializer. Decoding collects node in a loop until DECODE_DONE and wraps it in Row2, and
 * encoding writes node at index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object RowSerializer2: GeneratedSerializer<Row2> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("Row", this, 1).also {
            it.addElement("node", false)
        }

    /**
     * The same RowModel serializer, built from these two type serializers, is rebuilt in
     * deserialize and serialize and must stay identical to this one.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(RowModel.serializer(DimensionBase.Companion.serializer(), AnimationSerializer.serializer()))

    override fun deserialize(decoder: Decoder): Row2 {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Null until node is read, and the assertion when building Row2 throws if node was never
        // seen.
        var inode: RowModel<DimensionBase, AnimationSerializer>? = null
        var bitMask0 = 0
        var block = true
        while (block) {
            // Only index 0 is known, and any other index throws UnknownFieldException.
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> block = false
                0 -> {
                    inode = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        RowModel.serializer(DimensionBase.Companion.serializer(), AnimationSerializer.serializer()),
                        inode
                    )
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(descriptor)
        return Row2(node = inode!!)
    }

    override fun serialize(encoder: Encoder, value: Row2) {
        val output = encoder.beginStructure(descriptor)
        // The cast to KSerializer<Any?> lets node be passed without matching the serializer's
        // generic type exactly.
        val stype: KSerializer<Any?> =
            RowModel.serializer(DimensionBase.Companion.serializer(), AnimationSerializer.serializer()) as KSerializer<Any?>
        output.encodeSerializableElement(descriptor, 0, stype, value.node)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

}

/*
 * Serializer that writes a Column2 as a one-element structure named "Column", whose single
 * required key "node" holds a ColumnModel typed with DimensionBase and AnimationSerializer, and
 * reads such a structure back. The file-level suppressions and opt-in let it use the library's
 * internal GeneratedSerializer and PluginGeneratedSerialDescriptor. Encoding and decoding build
 * the same ColumnModel serializer, so both directions see the same shape.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ColumnSerializer2 : GeneratedSerializer<Column2> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("Column", this, 1).apply {
            addElement("node", isOptional = false)
        }

    /**
     * The order must match the addElement calls, because the descriptor looks up each element's
     * descriptor in this array by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ColumnModel.serializer(DimensionBase.Companion.serializer(), AnimationSerializer.serializer()))

    override fun deserialize(decoder: Decoder): Column2 {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var node: ColumnModel<*, *>? = null
        var done = false
        while (!done) {
            // Reads keys in whatever order the input gives until DECODE_DONE; only index 0 is
            // declared, so any other index ends in UnknownFieldException.
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> {
                    done = true
                }
                0 -> {
                    node =
                        composite.decodeSerializableElement<ColumnModel<*, *>>(
                            desc,
                            index,
                            ColumnModel.serializer(DimensionBase.Companion.serializer(), AnimationSerializer.serializer()),
                            node,
                        )
                }
                else -> {
                    throw kotlinx.serialization.UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        // The cast restores the type arguments that the star-projected local lost; if "node" never
        // appeared, null reaches this cast and it fails.
        return Column2(node = node as ColumnModel<DimensionBase, AnimationSerializer>)
    }

    override fun serialize(
        encoder: Encoder,
        value: Column2,
    ) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // "node" is written unconditionally, matching its non-optional declaration.
        composite.encodeSerializableElement(
            desc,
            0,
            ColumnModel.serializer(DimensionBase.Companion.serializer(), AnimationSerializer.serializer()),
            value.node,
        )
        composite.endStructure(desc)
    }
}

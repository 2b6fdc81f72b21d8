/*
 * Serializes a Column as a structure with one required element, node, which holds a ColumnModel
 * typed by ElementNode and AnimationSerializer. serialize writes that model at index 0.
 * deserialize reads indices until DECODE_DONE, closes the structure, then wraps the model in a
 * Column. The descriptor, both directions and childSerializers must keep the same index and the
 * same model serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ColumnSerializer : GeneratedSerializer<Column> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("Column", ColumnSerializer, 1).
            apply {
        addElement("node", false)
    }

    override fun serialize(encoder: Encoder, value: Column) {
        val output = encoder.beginStructure(descriptor)
        val childSer = ColumnModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer())
        output.encodeSerializableElement(descriptor, 0, childSer, value.node)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Column {
        val input = decoder.beginStructure(descriptor)
        var node: ColumnModel<ElementNode, AnimationSerializer>? = null
        mainLoop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                // The earlier node is passed as the previous value, so if the element repeats, the
                // decoder receives what was already read.
                0 -> node = input.decodeSerializableElement(descriptor, idx, ColumnModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()), node)
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        // If the input never supplied element 0, node is still null here and the !! throws a
        // NullPointerException.
        return Column(node!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ColumnModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()))
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

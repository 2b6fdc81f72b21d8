/*
 * Reads and writes ScrollableRow as a structure with exactly one required element, "node". That
 * element is a ScrollableRowModel whose children are ElementNode values and whose second type
 * argument is AnimationSerializer. The same model serializer is built from the two companion
 * serializers in childSerializers, deserialize and serialize, so changing the type arguments means
 * changing all three calls. Deserialize loops until the decoder reports the end, rejects any index
 * other than 0, and fails with a missing-field error when node never appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ScrollableRowSerializer : GeneratedSerializer<ScrollableRow> {
    public override val descriptor: SerialDescriptor
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ScrollableRowModel.Companion.serializer(ElementNode.Companion.serializer(), AnimationSerializer.Companion.serializer()))
    public override fun deserialize(decoder: Decoder): ScrollableRow {
        var node: ScrollableRowModel<ElementNode, AnimationSerializer>? = null
        var seenMask: Int = 0
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            val idx = dec.decodeElementIndex(descriptor)
            when {
                (idx == CompositeDecoder.DECODE_DONE) -> break@loop
                (idx == 0) -> {
                    // A model serializer is created on each call here, through the companion's
                    // two-argument serializer function.
                    node = dec.decodeSerializableElement(descriptor, 0, ScrollableRowModel.Companion.serializer(ElementNode.Companion.serializer(), AnimationSerializer.Companion.serializer()), node)
                    seenMask = (seenMask or 1)
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // Bit 1 records that node was read. Without it the mask is 0 and this line throws, so the
        // non-null assertion below never sees null.
        if (1 != (seenMask and 1)) throwMissingFieldException(seenMask, 1, descriptor)
        return ScrollableRow(node!!)
    }

    public override fun serialize(encoder: Encoder, value: ScrollableRow) {
        val self: ScrollableRow = value
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // node is always written, because the descriptor marks it required and there is no default
        // to skip.
        output.encodeSerializableElement(descriptor, 0, ScrollableRowModel.Companion.serializer(ElementNode.Companion.serializer(), AnimationSerializer.Companion.serializer()), self.node)
        output.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    init {
        val serialDesc = PluginGeneratedSerialDescriptor("ScrollableRow", this, 1)
        serialDesc.addElement("node", false)
        descriptor = serialDesc
    }
}

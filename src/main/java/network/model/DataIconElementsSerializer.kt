/*
 * Reads and writes DataIconElements as a structure with one required element, own, which is a list
 * of styling blocks whose values use DataIconStylesSerializer. The same list serializer is built
 * in childSerializers, deserialize and serialize, so a change to the element type must be made in
 * all three places. Decoding loops over element indices until DECODE_DONE and then builds the
 * value from the list it read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object DataIconElementsSerializer : GeneratedSerializer<DataIconElements> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.DataIconElements", this, 1).apply {
            addElement("own", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(ListSerializer(BasicStateStylingBlock.serializer(DataIconStylesSerializer)))

    override fun deserialize(decoder: Decoder): DataIconElements {
        val input = decoder.beginStructure(descriptor)
        var index = 0
        var done = false
        var seenOwn = false
        var localOwn: List<BasicStateStylingBlock<DataIconStyles>>? = null

        while (!done) {
            // Index 0 is the only known element, and any index other than DECODE_DONE raises
            // UnknownFieldException.
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // Previous value is only passed once the element has been read
                    localOwn = input.decodeSerializableElement(descriptor, 0, ListSerializer(BasicStateStylingBlock.serializer(DataIconStylesSerializer)), seenOwn.takeIf { it }?.let { localOwn })
                    index = index or 1
                    seenOwn = true
                }
                CompositeDecoder.DECODE_DONE -> done = true
                else -> throw UnknownFieldException(idx)
            }
        }

        input.endStructure(descriptor)
        // If own never appeared in input, localOwn is still null and the !! throws
        // NullPointerException. An empty list in input gives an empty own.
        return DataIconElements(own = localOwn!!)
    }

    override fun serialize(encoder: Encoder, value: DataIconElements) {
        val output = encoder.beginStructure(descriptor)
        // own is always written, even when the list is empty, because the element is not optional.
        output.encodeSerializableElement(descriptor, 0, ListSerializer(BasicStateStylingBlock.serializer(DataIconStylesSerializer)), value.own)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

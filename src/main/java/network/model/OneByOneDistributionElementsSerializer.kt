/*
 * Converts OneByOneDistributionElements to and from a structure with one required element, "own",
 * a list of StatelessStylingBlock values typed by OneByOneDistributionStyles. The same list
 * serializer is built in childSerializers, deserialize and serialize, so changing the block or
 * style type means updating all three. Decoding reads indices until DECODE_DONE and then
 * constructs the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object OneByOneDistributionElementsSerializer : GeneratedSerializer<OneByOneDistributionElements> {
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("com.raltetia.network.model.OneByOneDistributionElements",
        this, 1) {
        init {
            addElement("own", false)
        }
    }

    /**
     * The list serializer wraps StatelessStylingBlock.serializer, with the styles serializer as
     * its type argument; its position 0 matches "own".
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( ListSerializer(StatelessStylingBlock.serializer(
        OneByOneDistributionStylesSerializer)) )

    override fun deserialize(decoder: Decoder): OneByOneDistributionElements {
        var input = decoder.beginStructure(descriptor)
        var own: List<StatelessStylingBlock<OneByOneDistributionStyles>>? = null

        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> own = input.decodeSerializableElement(
                    descriptor, 0, ListSerializer(StatelessStylingBlock.serializer(
                    OneByOneDistributionStylesSerializer)),  own)

                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // Input without "own" leaves the local null, so this fails with NullPointerException; an
        // empty list decodes as an empty list and passes.
        return OneByOneDistributionElements(own!!)
    }
    override fun serialize(encoder: Encoder, value: OneByOneDistributionElements) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(
            descriptor, 0, ListSerializer(StatelessStylingBlock.serializer(
            OneByOneDistributionStylesSerializer)),  value.own)

        output.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

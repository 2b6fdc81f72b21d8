/*
 * Converts CreativeResponse to and from a structure with one required element, node. The value of
 * node is a CreativeResponseModel parameterized with ElementNode and AnimationSerializer.
 * childSerializers, deserialize and serialize each build that parameterized serializer the same
 * way, and they must keep doing so for encoding and decoding to agree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

@OptIn(InternalSerializationApi::class)
public object CreativeResponseSerializer :
    GeneratedSerializer<CreativeResponse> {
    private val pluginDescriptor: PluginGeneratedSerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor("CreativeResponse", CreativeResponseSerializer, 1
        )
        pluginDescriptor.addElement("node", false)
        this.pluginDescriptor = pluginDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(CreativeResponseModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()))
    }

    override fun deserialize(decoder: Decoder): CreativeResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var elementIndex: Int
        var nodeCC: Any? = null
        var flag = true
        var seen1 = 0
        while (flag) {
            elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    flag = false
                }
                0 -> {
                    nodeCC = composite.decodeSerializableElement(descriptor, 0,
                        CreativeResponseModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()), nodeCC)
                    // Only one element exists, so setting the mask to 1 instead of or-ing records
                    // the same fact.
                    seen1 = 1
                }
                else -> {
                    throw UnknownFieldException(elementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // "node" is a required element
        if ((seen1 and 1) != 1) {
            // For input with no node key, the loop ends with seen1 still 0, and 0 and 1 differs
            // from 1. Decoding therefore fails with a missing-field error naming node instead of
            // returning a half-built object.
            throwMissingFieldException(seen1, 1, descriptor)
        }
        // The cast is unchecked because the generic arguments are erased at run time; the
        // serializer used in the loop is what fixes them.
        @Suppress("UNCHECKED_CAST")
        return CreativeResponse(
            node = nodeCC as CreativeResponseModel<ElementNode, AnimationSerializer>
        )
    }

    override val descriptor: SerialDescriptor
        get() {
            return pluginDescriptor
        }

    override fun serialize(encoder: Encoder, value: CreativeResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val node = value.node
        // node is non-nullable and required, so it is written every time with no default check.
        composite.encodeSerializableElement(descriptor, 0,
            CreativeResponseModel.serializer(ElementNode.serializer(), AnimationSerializer.serializer()), node)
        composite.endStructure(descriptor)
    }
}

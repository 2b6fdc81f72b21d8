/*
 * Converts NetworkPluginV2 to and from a structure of four required elements. id, name and
 * targetElementSelector are strings, and config goes through NetworkPluginConfigV2Serializer.
 * Decoding accepts the keys in any order, records each one found as a bit in seen1, and rejects
 * the input unless all four bits are set. Encoding writes all four in index order with none
 * omitted. The descriptor, childSerializers and both methods use the same indices 0 to 3 and must
 * stay in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.*
import kotlinx.serialization.builtins.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.encoding.*
import kotlinx.serialization.internal.*

@OptIn(InternalSerializationApi::class)
public object NetworkPluginV2Serializer :
    GeneratedSerializer<NetworkPluginV2> {
    private val pluginDescriptor: PluginGeneratedSerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkPluginV2", NetworkPluginV2Serializer, 4
        )
        // The false flag marks each element required, which the bitmask check after decoding
        // enforces.
        pluginDescriptor.addElement("id", false)
        pluginDescriptor.addElement("name", false)
        pluginDescriptor.addElement("config", false)
        pluginDescriptor.addElement("targetElementSelector", false)
        this.pluginDescriptor = pluginDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries follow the element indices: 0 id, 1 name, 2 config, 3 targetElementSelector.
        return arrayOf(String.serializer(), String.serializer(), NetworkPluginConfigV2Serializer, String.serializer())
    }

    override fun deserialize(decoder: Decoder): NetworkPluginV2 {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var elementIndex: Int
        var idCC: String? = null
        var flag = true
        var nameCC: String? = null
        var configCC: Any? = null
        var targetElementSelectorCC: String? = null
        var seen1 = 0
        while (flag) {
            elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                1 -> {
                    nameCC = composite.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }
                3 -> {
                    targetElementSelectorCC = composite.decodeStringElement(descriptor, 3)
                    seen1 = seen1 or 8
                }
                CompositeDecoder.DECODE_DONE -> {
                    flag = false
                }
                0 -> {
                    idCC = composite.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                2 -> {
                    configCC = composite.decodeSerializableElement(descriptor, 2, NetworkPluginConfigV2Serializer, configCC)
                    seen1 = seen1 or 4
                }
                else -> {
                    throw UnknownFieldException(elementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // all four elements are required
        if ((seen1 and 15) != 15) {
            // Bit i stands for element i, so a complete input gives 15. Input lacking
            // targetElementSelector ends with seen1 = 1 or 2 or 4 = 7, and this call reports that
            // element as missing.
            throwMissingFieldException(seen1, 15, descriptor)
        }
        // Each !! follows a set bit, and a bit is set only in the branch that assigns its
        // variable, so none of these can see null once the check above passes.
        return NetworkPluginV2(
            id = idCC!!,
            name = nameCC!!,
            config = configCC as NetworkPluginConfigV2,
            targetElementSelector = targetElementSelectorCC!!
        )
    }

    override val descriptor: SerialDescriptor
        get() {
            return pluginDescriptor
        }

    override fun serialize(encoder: Encoder, value: NetworkPluginV2) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val id = value.id
        val name = value.name
        val config = value.config
        val targetElementSelector = value.targetElementSelector
        // Strings go through the primitive encodeStringElement and config through its own
        // serializer. None of the four is skipped, matching their required status.
        composite.encodeStringElement(descriptor, 0, id)
        composite.encodeStringElement(descriptor, 1, name)
        composite.encodeSerializableElement(descriptor, 2, NetworkPluginConfigV2Serializer, config)
        composite.encodeStringElement(descriptor, 3, targetElementSelector)
        composite.endStructure(descriptor)
    }
}

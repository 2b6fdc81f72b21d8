/*
 * Declares a generic styling block that holds only a default value. Its companion hands out the
 * block's serializer for a given element serializer and also exposes a descriptor for the block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.dispatch.SerialDescriptorFactory

@Serializable
data class StatelessStylingBlock<out T>(
    val default: T,
) {
    companion object {
        fun <T : Any> serializer(type: KSerializer<T>): KSerializer<StatelessStylingBlock<T>> {
            return StatelessStylingBlockSerializer(type)
        }

        @OptIn(InternalSerializationApi::class)
        val descriptor: PluginGeneratedSerialDescriptor = SerialDescriptorFactory.create("com.raltetia.network.model.StatelessStylingBlock", null, 1, "default", false)
    }
}

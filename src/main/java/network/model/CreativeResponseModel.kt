/*
 * Declares the generic CreativeResponseModel. Its companion holds the serializer entry point,
 * which takes one serializer per type parameter, and a prebuilt descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import app.dispatch.SerialDescriptorFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer

@Serializable
data class CreativeResponseModel<Children, Predicates>(val responseKey: String, val styles: LayoutStyle<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, Predicates>>? = null, val openLinks: LinkTarget? = null, val children: List<Children>) {
    companion object {
        fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<CreativeResponseModel<T0, T1>> =
            CreativeResponseModelSerializer(typeSerial0, typeSerial1)

        /**
         * The optional flags follow the constructor: styles and openLinks have defaults and are
         * marked optional, while children has none and is required. These three are added in
         * constructor order after responseKey.
         */
        val descriptor0: PluginGeneratedSerialDescriptor = SerialDescriptorFactory.create("com.raltetia.network.model.CreativeResponseModel", null, 4, "responseKey", false).also {
            it.addElement("styles", true)
            it.addElement("openLinks", true)
            it.addElement("children", false)
        }
    }
}

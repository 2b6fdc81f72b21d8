package network.model

import app.dispatch.SerialDescriptorFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
data class CreativeResponseModel<Children, Predicates>(val responseKey: String, val styles: LayoutStyle<*, *>? = null, val openLinks: LinkTarget? = null, val children: List<*>) {
    companion object {
        /**
         * Four elements in constructor order. responseKey and children are required, while styles
         * and openLinks are optional because they default to null.
         */
        val descriptor0: PluginGeneratedSerialDescriptor = SerialDescriptorFactory.create("com.raltetia.network.model.CreativeResponseModel", null, 4, "responseKey", false).also {
            it.addElement("styles", true)
            it.addElement("openLinks", true)
            it.addElement("children", false)
        }
    }
}

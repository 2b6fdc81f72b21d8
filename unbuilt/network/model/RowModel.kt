package network.model

import app.dispatch.SerialDescriptorFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
data class RowModel<Children, Predicates>(val styles: LayoutStyle<*, *>? = null, val children: List<*>) {
    companion object {
        /**
         * Index 0 is styles, which is optional to match its null default; index 1 is children,
         * which is required.
         */
        val descriptor0: PluginGeneratedSerialDescriptor = SerialDescriptorFactory.create("com.raltetia.network.model.RowModel", null, 2, "styles", true).also {
            it.addElement("children", false)
        }
    }
}

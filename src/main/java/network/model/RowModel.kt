/*
 * Declares the generic RowModel with a companion that builds its serializer from one serializer
 * per type parameter and holds a prebuilt descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import app.dispatch.SerialDescriptorFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer

@Serializable
data class RowModel<Children, Predicates>(val styles: LayoutStyle<*, *>? = null, val children: List<*>) {
    companion object {
        /**
         * The cast from RowModelSerializer to the typed KSerializer is unchecked, hence the
         * suppression.
         */
        @Suppress("UNCHECKED_CAST")
        fun <C, P> serializer(typeSerial0: KSerializer<C>, typeSerial1: KSerializer<P>): KSerializer<RowModel<C, P>> =
            RowModelSerializer(typeSerial0, typeSerial1) as KSerializer<RowModel<C, P>>

        /**
         * styles has a null default and is flagged optional, while children has no default and is
         * added as required.
         */
        val descriptor0: PluginGeneratedSerialDescriptor = SerialDescriptorFactory.create("com.raltetia.network.model.RowModel", null, 2, "styles", true).also {
            it.addElement("children", false)
        }
    }
}

/*
 * A generic serializable root schema with a breakpoint map from names to floats, a required
 * layout, and settings and display that default to null when absent. The companion's serializer
 * function builds a RootSchemaModelSerializer from one serializer per type argument.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
@SerialName("com.raltetia.network.model.RootSchemaModel")
data class RootSchemaModel<Layout, Display, Settings>(
    val breakpoints: HashMap<String, Float>,
    val layout: Layout,
    val settings: Settings? = null,
    val display: Display? = null,
) {
    companion object {
        /**
         * The arguments are given in the order layout, display, settings, but the constructor is
         * called with layout, display and settings.
         */
        fun <L, D : Any, S : Any> serializer(layout: KSerializer<L>, display: KSerializer<D>, settings: KSerializer<S>): KSerializer<RootSchemaModel<L, D, S>> =
            RootSchemaModelSerializer(layout, display, settings)
    }
}

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A node of the layout schema ("LayoutSchemaModel"). The node types and their serial names are
 * listed in SerializerProvider.LayoutSchemaModel; the parent itself carries no properties.
 */
@Serializable
sealed class ElementNode {
    companion object {
        // Read by ElementNodeCompanion as well.
        @JvmField
        val lazySerializer: Lazy<KSerializer<ElementNode>> =
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.LayoutSchemaModel)

        fun serializer(): KSerializer<ElementNode> = lazySerializer.value
    }
}

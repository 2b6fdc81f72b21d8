/*
 * Declares a serializable model that is generic in Predicates, a parameter that no property uses,
 * with optional styles and a required transition. Its companion supplies a serializer for a given
 * type-argument serializer through OneByOneDistributionModelSerializerFactory and keeps a
 * descriptor built by SerialDescriptorFactory.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import app.dispatch.SerialDescriptorFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class OneByOneDistributionModel<out Predicates>(
        val styles: LayoutStyle<*, *>? = null,
        val transition: StyleValue
) {
    companion object {
        fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<OneByOneDistributionModel<T0>> =
            OneByOneDistributionModelSerializerFactory().serializer(typeSerial0)

        /**
         * transition is added as a required element after the ones that create sets up.
         */
        internal val descriptor = SerialDescriptorFactory.create("com.raltetia.network.model.OneByOneDistributionModel", null, 2, "styles", true).apply {
            addElement("transition", false)
        }
    }
}

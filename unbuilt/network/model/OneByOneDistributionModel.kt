// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import app.dispatch.SerialDescriptorFactory
import kotlinx.serialization.Serializable

@Serializable
internal data class OneByOneDistributionModel<out Predicates>(
        val styles: LayoutStyle? = null,
        val transition: StyleValue<Predicates>
) {
    companion object {
        /**
         * Element 0 "styles" is optional, matching its null default; element 1 "transition" is
         * added as required because it has no default.
         */
        internal val descriptor = SerialDescriptorFactory.create("com.raltetia.network.model.OneByOneDistributionModel", null, 2, "styles", true).apply {
            addElement("transition", false)
        }
    }
}

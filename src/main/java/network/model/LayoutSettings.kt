/*
 * Serializable settings with one optional closeOnComplete flag, which is null when absent.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class LayoutSettings(
    val closeOnComplete: Boolean? = null,
) {

    companion object {
        /**
         * Returns LayoutSettingsSerializer as the serializer for this type.
         */
        fun serializer(): KSerializer<LayoutSettings> = LayoutSettingsSerializer
    }
}

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * How a layout is shown ("LayoutDisplayPreset"), written "FULLSCREEN", "EMBEDDED" and "BOTTOMSHEET".
 */
@Serializable
enum class DisplayPreset {
    OVERLAY, EMBEDDED, DROP_IN;

    companion object {
        @JvmField
        val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.LayoutDisplayPreset)

        fun serializer(): KSerializer<DisplayPreset> = lazySerializer.value
    }
}

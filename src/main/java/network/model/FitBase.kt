package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A width value ("DimensionWidthValue"): fit, fixed or percentage; see
 * SerializerProvider.DimensionWidthValue.
 */
@Serializable
abstract class FitBase {
    companion object {
        // Read by ScaleSerializerHolder as well.
        @JvmField
        val fitSerializer: Lazy<KSerializer<FitBase>> =
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.DimensionWidthValue)

        fun serializer(): KSerializer<FitBase> = fitSerializer.value
    }
}

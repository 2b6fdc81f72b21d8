package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * url is required; styles, alt and title decode to null when absent.
 */
@Serializable
data class StaticImageModel<Predicates>(
    val styles: LayoutStyle<*, *>? = null,
    val alt: String? = null,
    val title: String? = null,
    val url: StaticImageUrl,
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<StaticImageModel<T>> =
            StaticImageModelSerializer(typeSerial0) as KSerializer<StaticImageModel<T>>
    }
}

package network.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The style of a font that the init response lists ("NetworkFontItemStyle").
 */
@Serializable
enum class FontStyle {
    Normal, Bold, Italic;

    companion object {
        private val lazySerializer = lazy(LazyThreadSafetyMode.PUBLICATION, FontStyleSerializerProvider)

        fun serializer(): KSerializer<FontStyle> = lazySerializer.value
    }
}

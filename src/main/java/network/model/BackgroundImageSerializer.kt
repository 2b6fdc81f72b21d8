/*
 * Reads and writes a BackgroundImage as a structure of three fields, matched by index. The
 * descriptor fixes each field's name and index. childSerializers gives one serializer per index in
 * the same order. deserialize reads fields in whatever order the decoder reports them and builds
 * the object once input ends, and serialize writes them back by the same indexes. The file-level
 * suppression and opt-in give access to the library's internal GeneratedSerializer and
 * PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BackgroundImageSerializer : GeneratedSerializer<BackgroundImage> {
    /**
     * The order of the addElement calls sets indexes 0 to 2, which the when branches, the encode
     * calls and childSerializers all depend on; only url is marked required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.BackgroundImage", this, 3).apply {
            addElement("url", isOptional = false)
            addElement("position", isOptional = true)
            addElement("scale", isOptional = true)
        }

    /**
     * The descriptor takes each element's descriptor from this array, so its order must match the
     * addElement calls.
     */
    override fun childSerializers() : Array<KSerializer<*>> =
        arrayOf(
            ThemeUrlSerializer,
            Alignment.Companion.serializer().nullable,
            ContentScale.Companion.serializer().nullable
        )

    override fun deserialize(decoder: Decoder): BackgroundImage =
        decoder.decodeStructure(descriptor) {
            var url: ThemeUrl? = null
            var position: Alignment? = null
            var scale: ContentScale? = null

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // If the url key never appears, url stays null and the construction below
                    // throws MissingFieldException with the field name and the descriptor's serial
                    // name.
                    0 -> url = decodeSerializableElement(descriptor, index, ThemeUrlSerializer, url)
                    // position and scale use the nullable decode call, so an explicit null in the
                    // input is accepted and leaves the field null.
                    1 -> position = decodeNullableSerializableElement(descriptor, index, Alignment.Companion.serializer(), position)
                    2 -> scale = decodeNullableSerializableElement(descriptor, index, ContentScale.Companion.serializer(), scale)
                    else -> throw UnknownFieldException(index)
                }
            }

            // "url" is required
            BackgroundImage(url ?: throw MissingFieldException("url", descriptor.serialName), position, scale)
        }

    override fun serialize(encoder: Encoder, value: BackgroundImage) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ThemeUrlSerializer, value.url)
            // A null position or scale is written only when the format asks for defaults; with
            // Json's default settings, a value with both null encodes to an object holding just
            // the url key.
            if (shouldEncodeElementDefault(descriptor, 1) || value.position != null)
                encodeNullableSerializableElement(descriptor, 1, Alignment.Companion.serializer(), value.position)
            if (shouldEncodeElementDefault(descriptor, 2) || value.scale != null)
                encodeNullableSerializableElement(descriptor, 2, ContentScale.Companion.serializer(), value.scale)
        }
    }
}

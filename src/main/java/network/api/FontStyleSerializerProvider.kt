/*
 * Builds the enum serializer for FontStyle anew on each call, pairing each constant with a serial
 * name by array position under a fixed serial name.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createMarkedEnumSerializer

// Lazily supplies the enum serializer for FontStyle.
object FontStyleSerializerProvider : () -> KSerializer<FontStyle> {
    /**
     * The names array is matched to FontStyle.values() by index, so reordering the enum constants
     * changes which text each one reads and writes.
     */
    override fun invoke(): KSerializer<FontStyle> =
        createMarkedEnumSerializer(
            "com.raltetia.network.api.NetworkFontItemStyle",
            FontStyle.values(),
            arrayOf<String?>("Normal", "Bold", "Italic"),
            arrayOf<Array<Annotation>?>(null, null, null)
        )
}

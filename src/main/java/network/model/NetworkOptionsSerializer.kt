/*
 * Serializes NetworkOptions, which is imported from another package, as a single required boolean,
 * useDiagnosticEvents. The descriptor carries its own serial name, independent of the Kotlin
 * package of the class. Decoding rejects input that omits the flag rather than defaulting it to
 * false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import com.raltetia.modelmapper.model.NetworkOptions

internal object NetworkOptionsSerializer : GeneratedSerializer<NetworkOptions> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.NetworkOptions", this, 1).apply {
            addElement("useDiagnosticEvents", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer)

    override fun deserialize(decoder: Decoder): NetworkOptions {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the elements read from the input
        var seen = 0
        // False is only a placeholder. The mask check below stops it from being used when the key
        // is missing.
        var useDiagnosticEvents = false
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, so any other index is an element to read or
            // reject.
            if (index != -1) {
                when (index) {
                    0 -> {
                        useDiagnosticEvents =
                            compositeDecoder.decodeBooleanElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            } else {
                break
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With the flag absent, seen stays 0, and 0 and 1 is 0, so a missing-field exception is
        // thrown.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)
        return NetworkOptions(useDiagnosticEvents)
    }

    override fun serialize(encoder: Encoder, value: NetworkOptions) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        run {
            val item = value.useDiagnosticEvents
            // The flag is written every time, whether it is true or false.
            compositeEncoder.encodeBooleanElement(descriptor, 0, item)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

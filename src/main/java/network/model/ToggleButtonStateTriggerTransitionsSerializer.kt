/*
 * Reads and writes ToggleButtonStateTriggerTransitions as one optional element, own, which holds a
 * ToggleButtonStateTriggerStyle or null. A missing own is not an error: decoding leaves it null,
 * and encoding drops a null own unless the format requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [ToggleButtonStateTriggerTransitions].
 */
internal object ToggleButtonStateTriggerTransitionsSerializer :
    GeneratedSerializer<ToggleButtonStateTriggerTransitions> {

    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.raltetia.network.model.ToggleButtonStateTriggerTransitions", this, 1)
            .apply {
                // true marks own as optional, which matches the absence of any
                // MissingFieldException in deserialize.
                addElement("own", true)
            }

    /**
     * Nullable, so an explicit null in the input is accepted at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ToggleButtonStateTriggerStyleSerializer.nullable
        )
    }

    /**
     * Expression body: decodeStructure returns the object built in its block and ends the
     * structure after the block runs.
     */
    override fun deserialize(decoder: Decoder): ToggleButtonStateTriggerTransitions= decoder.decodeStructure(descriptor) {
        var own: ToggleButtonStateTriggerStyle? = null
        loop@ while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                0 -> {
                    // An explicit null sets own to null, the same result as leaving the element
                    // out.
                    own = decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = ToggleButtonStateTriggerStyleSerializer,
                        previousValue = own,
                    )
                }
                else -> {
                    // DECODE_DONE ends the loop, and any index other than 0 throws
                    // UnknownFieldException.
                    if (i == CompositeDecoder.DECODE_DONE) {
                        break@loop
                    } else {
                        throw UnknownFieldException(i)
                    }
                }
            }
        }
        // own may be null here without error, whether it was absent or null in the input.
        ToggleButtonStateTriggerTransitions(
            own = own
        )
    }

    override fun serialize(encoder: Encoder, value: ToggleButtonStateTriggerTransitions) {
        with(encoder.beginStructure(descriptor)) {
            // With default encoding off, a null own produces an empty structure; with it on, an
            // explicit null is written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.own != null) {
                encodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    serializer = ToggleButtonStateTriggerStyleSerializer,
                    value = value.own
                )
            }
            // Closes the structure that beginStructure opened.
            endStructure(descriptor)
        }
    }

}

/*
 * Reads and writes AccessibilityGrouped as a structure with one required element, "node", whose
 * value is an AccessibilityGroupedModel parameterized by DimensionBase and handled by that model's
 * own serializer. The init block builds the descriptor that deserialize and serialize both use.
 * The element name and index 0 in that descriptor must match the index used in both methods and
 * the order in childSerializers. Decoding loops over element indices until the decoder reports the
 * end, then checks a bit mask so that a missing node fails with an error instead of producing a
 * null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object AccessibilityGroupedSerializer : GeneratedSerializer<AccessibilityGrouped> {
    public override val descriptor: SerialDescriptor

    /**
     * The single entry lines up with element index 0 in the descriptor, the only element it
     * declares.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AccessibilityGroupedModel.Companion.serializer(DimensionBase.Companion.serializer()))

    public override fun deserialize(decoder: Decoder): AccessibilityGrouped {
        var node: AccessibilityGroupedModel<DimensionBase>? = null
        var seenMask: Int = 0

        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)

        loop@ while (true) {
            val idx = dec.decodeElementIndex(descriptor);
            when {
                (idx == CompositeDecoder.DECODE_DONE) -> break@loop
                (idx == 0) -> {
                    // The earlier value, if any, goes to the decoder as the previous value, which
                    // only matters when the node key appears more than once.
                    node = dec.decodeSerializableElement(descriptor, 0, AccessibilityGroupedModel.Companion.serializer(DimensionBase.Companion.serializer()), node)
                    seenMask = (seenMask or 1)
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // Bit 1 marks node as seen. Input without node, for example an empty object that leaves
        // the mask at 0, throws here, and that is what makes the non-null assertion below hold.
        if (1 != (seenMask and 1)) throwMissingFieldException(seenMask, 1, descriptor)
        return AccessibilityGrouped(node!!)
    }

    public override fun serialize(encoder: Encoder, value: AccessibilityGrouped) {
        val self: AccessibilityGrouped = value
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, AccessibilityGroupedModel.Companion.serializer(DimensionBase.Companion.serializer()), self.node)
        output.endStructure(descriptor)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("AccessibilityGrouped", this, 1)
        serialDesc.addElement("node", false)
        descriptor = serialDesc
    }
}

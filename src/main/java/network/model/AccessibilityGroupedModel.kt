/*
 * Holds one optional child of any type and builds its serializer from a given child serializer
 * through a new factory for each call.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class AccessibilityGroupedModel <T> (
    val child: T?
) {
    companion object {
        fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<AccessibilityGroupedModel<T0>> =
            AccessibilityGroupedModelSerializerFactory().serializer(typeSerial0)
    }
}

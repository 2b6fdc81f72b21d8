/*
 * Creates a new AccessibilityGroupedModelSerializer on each call, from the serializer of the child
 * type.
 */
package network.model

import kotlinx.serialization.KSerializer

public class AccessibilityGroupedModelSerializerFactory {
    public fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<AccessibilityGroupedModel<T0>> = AccessibilityGroupedModelSerializer(typeSerial0)
}

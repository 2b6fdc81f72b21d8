/*
 * Returns a ToggleButtonStateTriggerModelSerializer built from the two given serializers, typed
 * only as KSerializer star.
 */
package network.model

import kotlinx.serialization.KSerializer

public class PairSerializerFactory2 {
    public fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<*> =
        ToggleButtonStateTriggerModelSerializer(typeSerial0, typeSerial1)
}

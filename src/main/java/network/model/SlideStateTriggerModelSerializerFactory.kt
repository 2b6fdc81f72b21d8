/*
 * Creates a new SlideStateTriggerModelSerializer for each type-argument serializer passed in.
 */
package network.model

import kotlinx.serialization.KSerializer

class SlideStateTriggerModelSerializerFactory {
    fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<*> {
        return SlideStateTriggerModelSerializer(typeSerial0)
    }
}

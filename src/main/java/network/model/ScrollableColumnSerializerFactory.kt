/*
 * Builds a ScrollableColumnModelSerializer from element and value serializers and returns it as a
 * star-projected KSerializer.
 */
package network.model

import kotlinx.serialization.KSerializer

class ScrollableColumnSerializerFactory {
    fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<*> {
        return ScrollableColumnModelSerializer(typeSerial0, typeSerial1)
    }
}

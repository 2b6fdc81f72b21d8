/*
 * Builds a ScrollableRowModel serializer from the two given type-argument serializers, passed
 * through in order, without caching the result.
 */
package network.model

import kotlinx.serialization.KSerializer

class BinarySerializerFactory {
    fun <T0 : Any, T1 : Any> serializer(
        typeSerial0: KSerializer<T0>,
        typeSerial1: KSerializer<T1>
    ): KSerializer<ScrollableRowModel<T0, T1>> {
        val ScrollableRowModelSerializer = ScrollableRowModelSerializer(typeSerial0, typeSerial1)
        return ScrollableRowModelSerializer
    }
}

/*
 * Builds a LayoutStyleSerializer from two type serializers and returns it typed only as
 * KSerializer<*>.
 */
package network.model

import kotlinx.serialization.KSerializer

public class PairSerializerFactory4 {
    public fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<*> = LayoutStyleSerializer(typeSerial0, typeSerial1)
}

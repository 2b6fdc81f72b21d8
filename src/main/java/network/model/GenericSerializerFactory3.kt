/*
 * Builds a WhenModelSerializer from serializers for its two type arguments, returned typed only as
 * KSerializer<*>.
 */
package network.model

import kotlinx.serialization.KSerializer

public class GenericSerializerFactory3 {
    public fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>):
            KSerializer<*> = WhenModelSerializer(typeSerial0, typeSerial1)
}

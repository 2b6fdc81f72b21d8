/*
 * Builds a ColumnModelSerializer from two type serializers but returns it star-projected, so
 * callers must cast it before use.
 */
package network.model

import kotlinx.serialization.KSerializer

class TypedSerializerFactory {

    fun <T0 : Any, T1 : Any> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<*> {
        return ColumnModelSerializer(typeSerial0, typeSerial1)
    }

}

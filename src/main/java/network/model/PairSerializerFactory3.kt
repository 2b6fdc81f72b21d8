/*
 * Builds a CreativeResponseModelSerializer from two serializers passed in as KSerializer<*> and
 * returns it untyped.
 */
package network.model

import kotlinx.serialization.KSerializer

class PairSerializerFactory3 {
    fun <T0, T1> serializer(typeSerial0: KSerializer<*>, typeSerial1: KSerializer<*>): KSerializer<*> {
        return CreativeResponseModelSerializer(typeSerial0, typeSerial1)
    }
}

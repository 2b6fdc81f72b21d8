/*
 * Builds a StaticImageModel serializer from the serializer of its type argument.
 */
package network.model

import kotlinx.serialization.KSerializer

internal class GenericSerializerFactory2 {

    fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<*> {
        return StaticImageModelSerializer(typeSerial0)
    }
}

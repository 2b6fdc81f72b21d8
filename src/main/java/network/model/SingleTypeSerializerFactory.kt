/*
 * Builds a DataImageModelSerializer from one type argument serializer, returned as KSerializer<*>.
 */
package network.model

import kotlinx.serialization.KSerializer

class SingleTypeSerializerFactory {
    fun <Key : Any> serializer(typeSerial0: KSerializer<Key>): KSerializer<*> = DataImageModelSerializer(typeSerial0)
}

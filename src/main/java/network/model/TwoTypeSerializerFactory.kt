/*
 * Builds an OverlayModelSerializer from a Key serializer and a Style serializer, in that order.
 */
package network.model

import kotlinx.serialization.KSerializer

class TwoTypeSerializerFactory {
    fun <Key, Style> serializer(typeSerial0: KSerializer<Key>,
            typeSerial1: KSerializer<Style>): KSerializer<*> = OverlayModelSerializer(typeSerial0, typeSerial1)
}

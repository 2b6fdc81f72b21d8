/*
 * Wraps the one given serializer in a new DataIconModelSerializer; T0 is not used in the body.
 */
package network.model

import kotlinx.serialization.KSerializer

class GenericSerializerFactory {
    fun <T0> serializer(
        typeSerial0: KSerializer<*>
    ): KSerializer<*> {
        return DataIconModelSerializer(
            typeSerial0
        )
    }
}

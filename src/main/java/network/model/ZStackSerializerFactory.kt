/*
 * Constructs ZStackSerializer instances, typed as KSerializer of ZStackModel, from a children
 * serializer and a styles-transition serializer.
 */
package network.model

import kotlinx.serialization.KSerializer

class ZStackSerializerFactory {

    fun <T0 : Any, T1 : Any> serializer(
        typeSerial0: KSerializer<T0>,
        typeSerial1: KSerializer<T1>,
    ): KSerializer<ZStackModel<T0, T1>> = ZStackSerializer(typeSerial0, typeSerial1)

}

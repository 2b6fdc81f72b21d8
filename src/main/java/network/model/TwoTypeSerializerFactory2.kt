/*
 * A factory whose serializer method builds a ProgressControlModelSerializer from the serializers
 * for its two type arguments, in order.
 */
package network.model

import kotlinx.serialization.KSerializer

class TwoTypeSerializerFactory2 {
    public fun <T0, T1> serializer(
        typeSerial0: KSerializer<T0>,
        typeSerial1: KSerializer<T1>
    ): KSerializer<ProgressControlModel<T0, T1>> {
        return ProgressControlModelSerializer(typeSerial0, typeSerial1)
    }

}

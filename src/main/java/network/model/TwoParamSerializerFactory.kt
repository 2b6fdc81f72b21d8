/*
 * Builds a StaticLinkModelSerializer from two type-argument serializers and returns it as a
 * star-projected KSerializer.
 */
package network.model

import kotlinx.serialization.KSerializer

internal class TwoParamSerializerFactory {

  fun <T0, T1> serializer(
    typeSerial0: KSerializer<T0>,
    typeSerial1: KSerializer<T1>
  ): KSerializer<*> {
    return StaticLinkModelSerializer(typeSerial0, typeSerial1)
  }
}

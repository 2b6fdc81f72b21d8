/*
 * Builds a GroupedDistributionModelSerializer from one type-argument serializer and returns it as
 * a star-projected KSerializer.
 */
package network.model

import kotlinx.serialization.KSerializer

internal class SingleParamSerializerFactory {

  fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<*> {
    return GroupedDistributionModelSerializer(typeSerial0)
  }
}

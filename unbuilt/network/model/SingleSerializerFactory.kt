/*
 * Builds a SingleSerializer for Single from the given element serializer.
 */
package network.model

import kotlinx.serialization.KSerializer

public class SingleSerializerFactory {
  public fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<Single<T0>> =
      SingleSerializer(typeSerial0)
}

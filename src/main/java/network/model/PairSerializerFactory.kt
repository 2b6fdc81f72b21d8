/*
 * Produces a Pair serializer from the two component serializers by delegating to the library's
 * PairSerializer.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.PairSerializer

public class PairSerializerFactory {
  public fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>):
      KSerializer<Pair<T0, T1>> = PairSerializer(typeSerial0, typeSerial1)
}

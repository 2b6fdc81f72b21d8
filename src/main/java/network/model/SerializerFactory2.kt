package network.model

import kotlinx.serialization.KSerializer

/**
 * Builds the RowModel serializer from the serializers of its two type arguments.
 */
class SerializerFactory2 {

  /**
   * The casts are unchecked, so a serializer of the wrong type fails only when it is used.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T0, T1> serializer(typeSerial0: KSerializer<*>, typeSerial1: KSerializer<*>): KSerializer<*> {
    return RowModelSerializer(
      typeSerial0, typeSerial1)
  }
}

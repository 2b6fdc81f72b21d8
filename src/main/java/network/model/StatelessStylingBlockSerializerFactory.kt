/*
 * Builds a StatelessStylingBlock serializer from the serializer for its type argument.
 */
package network.model

import kotlinx.serialization.KSerializer

internal class StatelessStylingBlockSerializerFactory() {
    fun <T0 : Any> serializer(typeSerial0: KSerializer<T0>): KSerializer<StatelessStylingBlock<T0>> = StatelessStylingBlockSerializer(typeSerial0)
}

/*
 * Builds OneByOneDistributionModelSerializer for one type-argument serializer and casts it to the
 * serializer type for OneByOneDistributionModel<T0>.
 */
package network.model

import kotlinx.serialization.KSerializer

internal class OneByOneDistributionModelSerializerFactory {
    internal fun <T0> serializer(typeSerial0: KSerializer<T0>): KSerializer<OneByOneDistributionModel<T0>> {
        return OneByOneDistributionModelSerializer(typeSerial0) as KSerializer<OneByOneDistributionModel<T0>>
    }
}

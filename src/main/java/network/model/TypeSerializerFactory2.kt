/*
 * A factory whose serializer method returns a CarouselDistributionModelSerializer for the given
 * predicate-type serializer.
 */
package network.model

import kotlinx.serialization.KSerializer

class TypeSerializerFactory2 {
    public fun <T0 : Any> serializer(typeSerial0: KSerializer<T0>): KSerializer<CarouselDistributionModel<T0>> {
return CarouselDistributionModelSerializer(typeSerial0)
}

}

/*
 * Holds an optional, star-projected layout style and a required child list, with serialization
 * delegated to a serializer factory.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class ZStackModel<Children, Predicates>(
    val styles: LayoutStyle<*, *>? = null,
    val children: List<Children>
) {
    companion object {
        /**
         * Both type arguments must be non-null types. Each call creates a new
         * ZStackSerializerFactory and passes it the two serializers in order.
         */
        fun <T0 : Any, T1 : Any> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<ZStackModel<T0, T1>> =
            ZStackSerializerFactory().serializer(typeSerial0, typeSerial1)
    }
}

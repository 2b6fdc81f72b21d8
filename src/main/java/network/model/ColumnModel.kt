/*
 * Holds an optional layout style and a required child list, generic over child and predicate
 * types, with serialization routed to a hand-built serializer.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class ColumnModel<Children, Predicates>(
    val styles: LayoutStyle<ColumnElements, ConditionalStyleTransition<ColumnTransitions, Predicates>>? = null,
    val children: List<Children>
) {
    companion object {
        /**
         * Takes the child serializer first and the predicate serializer second, and wraps both in
         * a new ColumnModelSerializer.
         */
        fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<ColumnModel<T0, T1>> =
            ColumnModelSerializer(typeSerial0, typeSerial1)
    }
}

/*
 * Generic layout model holding optional styles and a required list of Children. Its companion
 * builds a ScrollableColumnModelSerializer from serializers for Children and Predicates, in that
 * order.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class ScrollableColumnModel<Children, Predicates>(
    val styles: LayoutStyle<ScrollableColumnElements, ConditionalStyleTransition<ScrollableColumnTransitions, Predicates>>? = null,
    val children: List<Children>
) {
    companion object {
        fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<ScrollableColumnModel<T0, T1>> =
            ScrollableColumnModelSerializer(typeSerial0, typeSerial1)
    }
}

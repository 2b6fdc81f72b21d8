/*
 * Serializable generic model whose styles are optional and default to null, while direction and
 * children must always be given.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class ProgressControlModel<out Children, out Predicates>(
    val styles: LayoutStyle<ProgressControlElements, ConditionalStyleTransition<ProgressControlTransitions, Predicates>>? = null,
    val direction: PlaybackDirection,
    val children: List<Children>
) {
    companion object {
        /**
         * Builds a serializer from the serializers for Children and Predicates, taken in that
         * order.
         */
        fun <T0, T1> serializer(typeSerial0: KSerializer<T0>, typeSerial1: KSerializer<T1>): KSerializer<ProgressControlModel<T0, T1>> =
            ProgressControlModelSerializer(typeSerial0, typeSerial1)
    }
}

/*
 * Pairs a styles value with a list of predicates and an integer duration. serializer() takes the
 * styles serializer first and the predicates serializer second.
 */
package network.model

import kotlinx.serialization.*

@Serializable
data class ConditionalStyleTransition<out Styles, out Predicates>(val predicates: List<Predicates>, val duration: Int, val `value`: Styles) {
    companion object {
        fun <S, P> serializer(value: KSerializer<S>, predicates: KSerializer<P>): KSerializer<ConditionalStyleTransition<S, P>> =
            ConditionalStyleTransitionSerializer(value, predicates)
    }
}

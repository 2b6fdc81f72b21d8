/*
 * Serializable carousel distribution settings: integer lists for viewable items, peek-through
 * sizes and optional styles whose conditional transitions take the predicate type.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class CarouselDistributionModel<Predicates>(
    val viewableItems: List<Int>,
    val peekThroughSize: List<BoxSize>,
    val styles: LayoutStyle<CarouselDistributionElements, ConditionalStyleTransition<CarouselDistributionTransitions, Predicates>>? = null
) {
    companion object {
        /**
         * Returns a CarouselDistributionModelSerializer built from the given predicate-type
         * serializer.
         */
        fun <T : Any> serializer(typeSerial0: KSerializer<T>): KSerializer<CarouselDistributionModel<T>> = CarouselDistributionModelSerializer(typeSerial0)
    }
}

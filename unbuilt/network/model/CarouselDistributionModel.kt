package network.model

import kotlinx.serialization.Serializable

/**
 * Only styles has a default. Both lists must be present in input.
 */
@Serializable
data class CarouselDistributionModel<Predicates>(
    val viewableItems: List<ConditionalProperty<Predicates, ViewableItems>>,
    val peekThroughSize: List<ConditionalProperty<Predicates, *>>,
    val styles: LayoutStyle<CarouselStateStylingProperties, CarouselStateStylingPropertiesTransitions>? = null
)

package network.model

import kotlinx.serialization.*

@Serializable
data class ConditionalStyleTransition<out Styles, out Predicates>(val predicates: List<Predicates>, val duration: Int, val `value`: Styles)

/*
 * Serializable static icon with a required name, an optional description, and optional styles
 * whose transitions depend on Predicates.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconModel<out Predicates : Any>(
    val styles: LayoutStyle<StaticIconElements, ConditionalStyleTransition<StaticIconTransitions, Predicates>>? = null,
    val name: String,
    val description: String? = null
) {
    companion object
}

/*
 * Serializable text node pairing a required string value with optional layout styles conditioned
 * on Predicates.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextModel<Predicates : Any>(
    val styles: LayoutStyle<BasicTextElements, ConditionalStyleTransition<BasicTextTransitions, Predicates>>? = null,
    val value: String
) {
    companion object
}

package network.model

import kotlinx.serialization.Serializable

/**
 * Transition and hide default to null, so input may leave them out.
 */
@Serializable
internal data class WhenModel<Children, Predicates>(
    val predicates: List<Predicates>,
    val children: List<Children>,
    val transition: WhenTransition? = null,
    val hide: AccessibilityKind? = null,
) {
    companion object
}

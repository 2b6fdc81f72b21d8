package network.model

import kotlinx.serialization.Serializable

/**
 * Generic, so its serializer needs one serializer per type parameter; both fields default to null,
 * so either key may be missing.
 */
@Serializable
data class LayoutStyle <ElementsStyles, ConditionalTransitionsStyles> (
    val elements: ElementsStyles? = null,
    val conditionalTransitions: ConditionalTransitionsStyles? = null
)

package network.model

import kotlinx.serialization.Serializable

/**
 * child is nullable but has no default, so under default settings the key must appear, even if
 * only as null.
 */
@Serializable
data class AccessibilityGroupedModel <T> (
    val child: T?
)

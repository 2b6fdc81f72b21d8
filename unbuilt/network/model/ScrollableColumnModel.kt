package network.model

import kotlinx.serialization.Serializable

/**
 * children has no default and must be present, while styles may be omitted.
 */
@Serializable
data class ScrollableColumnModel<Children, Predicates>(
    val styles: LayoutStyle? = null,
    val children: List<Children>
)

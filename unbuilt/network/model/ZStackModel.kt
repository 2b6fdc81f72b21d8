package network.model

import kotlinx.serialization.Serializable

/**
 * styles may be omitted from input, but children must be present.
 */
@Serializable
data class ZStackModel<Children, Predicates>(
    val styles: LayoutStyle? = null,
    val children: List<Children>
)

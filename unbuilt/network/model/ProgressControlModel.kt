package network.model

import kotlinx.serialization.Serializable

/**
 * Only styles may be omitted, becoming null; direction and children are required.
 */
@Serializable
data class ProgressControlModel<out Children, out Predicates>(
    val styles: LayoutStyle<*, *>? = null,
    val direction: PlaybackDirection,
    val children: List<Children>
) {
    companion object
}

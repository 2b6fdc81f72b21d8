package network.model

import kotlinx.serialization.Serializable

/**
 * A serializable shadow whose offsets and radii may be absent, while color has no default and must
 * be given.
 */
@Serializable
data class Shadow(
    val offsetX: Float? = null,
    val offsetY: Float? = null,
    val blurRadius: Float? = null,
    val spreadRadius: Float? = null,
    val color: ThemeColor
)

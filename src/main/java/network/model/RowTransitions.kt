package network.model

import kotlinx.serialization.Serializable

/**
 * Since own defaults to null, the key may be absent from input.
 */
@Serializable
data class RowTransitions(
    val own: RowStyle? = null
)

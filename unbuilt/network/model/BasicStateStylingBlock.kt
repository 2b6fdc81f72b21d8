package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * default is required, while pressed, hovered, focussed and disabled may be missing and then
 * decode to null.
 */
@Serializable
data class BasicStateStylingBlock<T>(
    @SerialName("default")
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null)

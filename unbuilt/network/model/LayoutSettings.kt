package network.model

import kotlinx.serialization.Serializable

/**
 * closeOnComplete defaults to null, so an absent key is allowed.
 */
@Serializable
data class LayoutSettings(
    val closeOnComplete: Boolean? = null,
) {

    companion object {

    }
}

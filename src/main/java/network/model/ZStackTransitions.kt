package network.model

import kotlinx.serialization.Serializable

/*
 * Contains transition properties specific to the zstack node
 */
@Serializable
data class ZStackTransitions(
    val own: ZStackStyle? = null
) {
    /**
     * The empty companion allows extension members on ZStackTransitions.Companion.
     */
    companion object
}

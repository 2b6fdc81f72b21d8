/*
 * Serializable holder for one optional StaticImageStyles, own, defaulting to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageTransitions internal constructor(
    val own: StaticImageStyles? = null,
)

/*
 * Pairs optional in and out transition lists; both default to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class WhenTransition(
    val inTransition: List<AxisSerializer>? = null,
    val outTransition: List<OutTransition>? = null
)

/*
 * Optional flex-child layout settings: weight, order and self-alignment, each null by default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class FlexChildStylingProperties(
    val weight: Float? = null,
    val order: Int? = null,
    val alignSelf: FlexAlignment? = null,
)

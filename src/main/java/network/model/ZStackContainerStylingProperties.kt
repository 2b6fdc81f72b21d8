/*
 * Optional container settings for alignment, shadow, overflow and a Float blur, all null by
 * default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ZStackContainerStylingProperties(
    val justifyContent: ItemAlignment? = null,
    val alignItems: FlexAlignment? = null,
    val shadow: Shadow? = null,
    val overflow: Overflow? = null,
    val blur: Float? = null
)

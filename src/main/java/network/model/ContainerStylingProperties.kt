/*
 * Holds optional container styling values (alignment, shadow, overflow, gap and blur) as a
 * serializable data class in which every field defaults to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
@Suppress("detekt:LongParameterList")
data class ContainerStylingProperties(
    val justifyContent: ItemAlignment? = null,
    val alignItems: FlexAlignment? = null,
    val shadow: Shadow? = null,
    val overflow: Overflow? = null,
    val gap: Float? = null,
    val blur: Float? = null,
) {
    /**
     * A positional call with five arguments resolves here rather than to the primary constructor,
     * so the fifth value becomes blur and gap stays null.
     */
    constructor(
        justifyContent: ItemAlignment?,
        alignItems: FlexAlignment?,
        shadow: Shadow?,
        overflow: Overflow?,
        blur: Float?,
    ) : this(justifyContent, alignItems, shadow, overflow, null, blur)
    companion object
}

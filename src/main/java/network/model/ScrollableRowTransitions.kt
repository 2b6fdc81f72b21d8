/*
 * Serializable holder of an optional ScrollableRowStyle, null when input omits own.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data public class ScrollableRowTransitions public constructor(
    public final val own: ScrollableRowStyle? = null)

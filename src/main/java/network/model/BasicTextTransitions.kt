/*
 * Serializable holder of an optional BasicTextStyle; a missing "own" decodes to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextTransitions(
    val own: BasicTextStyle? = null,
)

/*
 * Serializable holder for an optional progress control style, null by default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlTransitions(
    val own: ProgressControlStyle? = null,
){
    companion object
}

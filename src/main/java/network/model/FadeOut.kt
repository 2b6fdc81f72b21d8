/*
 * An OutTransition variant that carries only its FadeOutSettings.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeOut(val settings: FadeOutSettings) : OutTransition() {
    companion object
}

/*
 * Serializable bottom-sheet wrapper styles: optional container and background styling, both null
 * by default.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BottomSheetWrapperStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null
) {

    companion object {

    }
}

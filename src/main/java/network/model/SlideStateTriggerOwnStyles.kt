/*
 * Serializable style group of six optional styling sections (container, background, border,
 * dimension, flex child and spacing), each null when absent from the input.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerOwnStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
) {

    companion object {

    }
}

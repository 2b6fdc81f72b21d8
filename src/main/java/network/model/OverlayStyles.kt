/*
 * Holds six optional styling blocks for an overlay, the same fields as ColumnStyle, each null
 * unless the input supplies it.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

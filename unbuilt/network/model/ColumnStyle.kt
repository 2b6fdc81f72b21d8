package network.model

import kotlinx.serialization.Serializable

/**
 * This holds the same six optional styling groups as OverlayStyles, each null when absent.
 */
@Serializable
internal data class ColumnStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)

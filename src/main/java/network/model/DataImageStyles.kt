package network.model

import kotlinx.serialization.Serializable

/**
 * A serializable holder of five optional styling groups; each defaults to null, so any of them can
 * be missing from input.
 */
@Serializable
data class DataImageStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)

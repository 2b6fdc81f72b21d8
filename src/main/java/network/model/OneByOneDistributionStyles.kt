/*
 * Holds the same six optional styling groups as ScrollableColumnStyle, each defaulting to null, so
 * a missing group stays unset.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)

/*
 * Holds six styling groups: container, background, border, dimension, flex child and spacing. Each
 * defaults to null, so serialized input may carry any subset.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ScrollableRowStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)

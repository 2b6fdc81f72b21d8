/*
 * Holds a progress indicator's optional styling property groups for kotlinx.serialization. Each
 * group defaults to null, so input may leave any out.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressIndicatorStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)

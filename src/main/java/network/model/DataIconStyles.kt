/*
 * Serializable bundle of six optional styling groups for a data icon; each group defaults to null,
 * so any of them may be absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconStyles(
    val text: TextStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null
) {
    companion object
}

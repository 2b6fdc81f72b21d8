/*
 * Serializable set of six styling groups, each null by default; its property names and order match
 * RowStyle and CreativeResponseStyles, so it encodes under the same keys.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class GroupedDistributionStyles(
    public val container: ContainerStylingProperties? = null,
    public val background: BackgroundStylingProperties? = null,
    public val border: BorderStylingProperties? = null,
    public val dimension: DimensionStylingProperties? = null,
    public val flexChild: FlexChildStylingProperties? = null,
    public val spacing: SpacingStylingProperties? = null
) {
    public companion object
}

/*
 * Serializable set of six styling groups, each null by default; its keys and their order are the
 * same as in RowStyle and CreativeResponseStyles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class StaticLinkStyles(
    public val container: ContainerStylingProperties? = null,
    public val background: BackgroundStylingProperties? = null,
    public val border: BorderStylingProperties? = null,
    public val dimension: DimensionStylingProperties? = null,
    public val flexChild: FlexChildStylingProperties? = null,
    public val spacing: SpacingStylingProperties? = null
) {
    public companion object
}

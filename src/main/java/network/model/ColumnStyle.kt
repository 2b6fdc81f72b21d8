/*
 * Groups six optional styling blocks for a column, each null by default.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
data class ColumnStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
) {
    companion object {
        /**
         * Anyone calling ColumnStyle.serializer() gets the ColumnStyleSerializer object.
         */
        fun serializer(): KSerializer<ColumnStyle> = ColumnStyleSerializer
    }
}

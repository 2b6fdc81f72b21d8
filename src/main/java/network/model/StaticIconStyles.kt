/*
 * Holds six optional styling groups, each null by default. Its companion returns
 * StaticIconStylesSerializer, and that is the serializer StaticIconTransitionsSerializer reaches
 * through StaticIconStyles.serializer().
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
public data class StaticIconStyles(
    val text: TextStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null
) {
    companion object {
        fun serializer(): KSerializer<StaticIconStyles> = StaticIconStylesSerializer
    }
}

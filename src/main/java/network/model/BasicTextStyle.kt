/*
 * Text style made of five optional property groups, each null when absent; the companion's
 * serializer() returns BasicTextStyleSerializer, so lookups through BasicTextStyle.serializer()
 * get that object.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable
public data class BasicTextStyle(
  public val dimension: DimensionStylingProperties? = null,
  public val flexChild: FlexChildStylingProperties? = null,
  public val spacing: SpacingStylingProperties? = null,
  public val background: BackgroundStylingProperties? = null,
  public val text: TextStylingProperties? = null,
) {
    companion object {
        fun serializer(): KSerializer<BasicTextStyle> = BasicTextStyleSerializer
    }
}

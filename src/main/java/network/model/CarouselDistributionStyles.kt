/*
 * Serializable set of six optional styling groups for carousel distribution; each defaults to
 * null, so any subset may be left out of input.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionStyles(
  val container: ContainerStylingProperties? = null,
  val background: BackgroundStylingProperties? = null,
  val border: BorderStylingProperties? = null,
  val dimension: DimensionStylingProperties? = null,
  val flexChild: FlexChildStylingProperties? = null,
  val spacing: SpacingStylingProperties? = null
) {
    companion object
}

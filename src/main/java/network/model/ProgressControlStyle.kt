/*
 * Serializable set of six optional styling groups for a progress control; every field defaults to
 * null and may be omitted.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlStyle(
  val container: ContainerStylingProperties? = null,
  val background: BackgroundStylingProperties? = null,
  val border: BorderStylingProperties? = null,
  val dimension: DimensionStylingProperties? = null,
  val flexChild: FlexChildStylingProperties? = null,
  val spacing: SpacingStylingProperties? = null
) {
    companion object
}

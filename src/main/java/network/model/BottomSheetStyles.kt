package network.model

import kotlinx.serialization.Serializable

/**
 * Styles object for bottom sheet elements.
 */
@Serializable
public data class BottomSheetStyles(
  val container: ContainerStylingProperties? = null,
  val background: BackgroundStylingProperties? = null,
  val border: BorderStylingProperties? = null,
  val dimension: DimensionStylingProperties? = null,
  val flexChild: FlexChildStylingProperties? = null,
  val spacing: SpacingStylingProperties? = null
)

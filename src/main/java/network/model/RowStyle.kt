/*
 * Carries the same six optional styling fields as CreativeResponseStyles; each is null when its
 * key is missing, so an empty object decodes.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowStyle (
    val container:ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border:BorderStylingProperties? = null,
    val dimension:DimensionStylingProperties? = null,
    val flexChild:FlexChildStylingProperties? = null,
    val spacing:SpacingStylingProperties? = null,
)

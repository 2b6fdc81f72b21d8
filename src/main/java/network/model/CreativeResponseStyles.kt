/*
 * Groups six optional styling property sets; any key missing from the input decodes to null, so an
 * empty object is valid input.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CreativeResponseStyles (
    val container:ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border:BorderStylingProperties? = null,
    val dimension:DimensionStylingProperties? = null,
    val flexChild:FlexChildStylingProperties? = null,
    val spacing:SpacingStylingProperties? = null,
)

/*
 * Serializable group of six optional styling property sets; each defaults to null, so input may
 * omit any of them and they decode as null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerThumbStyles(
    val text: TextStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
) {
    companion object;
}

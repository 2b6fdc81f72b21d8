package network.model

import kotlinx.serialization.*

@Serializable
data class RichTextStyle(
    val dimension: Dimension? = null,
    val flexChild: FlexChild? = null,
    val spacing: Spacing? = null,
    val background: Background? = null,
    val text: TextStylingProperties? = null
)

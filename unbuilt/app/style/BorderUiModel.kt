/*
 * Describes a border by its color, radius, width, style and a flag for whether the top corner
 * radius applies.
 */
package app.style

import U0.f_2
import ud.b_2

data class BorderUiModel(
    val borderColor: ThemeColorUiModel,
    val borderRadius: f_2,
    val borderWidth: b_2<*>,
    val borderStyle: BorderStyle,
    val useTopCornerRadius: Boolean
) {

    /**
     * Builds a new model with every field copied from this one except useTopCornerRadius, which it
     * forces to true, as copy(useTopCornerRadius = true) would.
     */
    fun withTopCornerRadius() = BorderUiModel(
        borderColor = borderColor,
        borderRadius = borderRadius,
        borderWidth = borderWidth,
        borderStyle = borderStyle,
        useTopCornerRadius = true
    )
}

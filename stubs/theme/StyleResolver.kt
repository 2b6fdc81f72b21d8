// Stand-in (renderer): part of the plain stand-in for the layouts renderer, see renderer/RenderExperience.kt.
package theme

import androidx.compose.ui.text.font.FontFamily
import ha.ColorMode
import style.ColumnStyle
import style.ImageHandlingStrategy

/**
 * What the renderer draws a layout with: the loaded fonts by name, the colour mode and the view
 * state to start from.
 */
class StyleResolver(
    val fonts: Map<String, FontFamily>,
    val imageHandlingStrategy: ImageHandlingStrategy,
    val colorMode: ColorMode,
    val columnStyle: ColumnStyle,
)

/*
 * Groups a background image's url, typed as a ThemeColorUiModel, with its position and scale type.
 */
package app.style

import d0.e_2
import x0.k_2

data class BackgroundImageUiModel(
    val url: ThemeColorUiModel,
    val position: e_2,
    val scaleType: k_2
)

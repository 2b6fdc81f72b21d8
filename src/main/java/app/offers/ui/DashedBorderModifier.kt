/*
 * Builds a modifier that strokes a dashed rounded-rectangle border over a composable's content,
 * calling the Composer directly rather than through a composable function. Inside one replaceable
 * group it reads the current density and converts strokeWidth and cornerRadius from dp to px. It
 * keeps the drawWithCache block in the group's remembered slot and replaces it only when an input
 * differs from the last composition. The group must be closed after the modifier is built, which
 * the trailing also does.
 */
package app.offers.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

class DashedBorderModifier(
    val strokeWidth: Float,
    val cornerRadius: Float,
    val color: Color
) : (Modifier, Composer, Int) -> Modifier {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, index: Int): Modifier =
        with(composer) {
            // The fixed key identifies this group's slots across compositions, and this start must
            // be matched by the endReplaceableGroup call below.
            startReplaceableGroup(881283341)
            val density = consume(LocalDensity)
            val strokeWidthPx = with(density) { strokeWidth.dp.toPx() }
            val cornerRadiusPx = with(density) { cornerRadius.dp.toPx() }
            // The draw block is only rebuilt when one of its inputs changes
            val invalid = changed(strokeWidthPx as Any) or
                // The non-short-circuit or makes all three changed calls run every time, so the
                // same slots are read in the same order on each composition.
                changed(cornerRadiusPx as Any) or
                changed(color as Any)
            var drawBlock = rememberedValue()
            // Composer.Empty marks the first composition, when nothing has been remembered yet.
            if (invalid || drawBlock === Composer.Empty) {
                val block: CacheDrawScope.() -> DrawResult = {
                    onDrawWithContent {
                        // Content is drawn first, so the border lies on top of it.
                        drawContent()
                        // Dash and gap are each 10 px, not dp, so the pattern does not scale with
                        // density.
                        val stroke = Stroke(
                            width = strokeWidthPx,
                            pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(10f, 10f),
                                0f
                            )
                        )
                        val cornerRadius = CornerRadius(cornerRadiusPx)
                        drawRoundRect(
                            color = color,
                            topLeft = Offset(0f, 0f),
                            size = size,
                            cornerRadius = cornerRadius,
                            style = stroke
                        )
                    }
                }
                // Stores the new block in the slot so later compositions with equal inputs reuse
                // it.
                updateRememberedValue(block)
                drawBlock = block
            }
            modifier.then(
                Modifier.drawWithCache(drawBlock as CacheDrawScope.() -> DrawResult)
            ).also { endReplaceableGroup() }
        }
}

/*
 * Builds a border modifier for each side of a box, to be applied while composing. invoke reads
 * LocalDensity from the composer, converts the four side widths and the corner radius from dp to
 * pixels, and chooses between a dashed and a solid stroke. It then appends a drawWithCache
 * modifier that draws the node's content first and then four lines and four quarter arcs over it,
 * going clockwise from the top side. invoke opens a replaceable group and closes it once the
 * returned modifier is built, so the two calls stay balanced on every path through invoke.
 */
package app.offers.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.style.BorderStyle
import app.style.RoundedShape
import app.util.KeyedList
import kotlin.math.min

/**
 * Draws each side and corner separately so every side can have its own width. dpWidths needs at
 * least four entries.
 */
class RoundedDashedBorderModifier(
    val dpWidths: KeyedList<Float>,
    val dashStyle: BorderStyle,
    val cornerRadius: Float,
    val color: Color
) : (Modifier, Composer, Int) -> Modifier {
    /**
     * Must run during composition, because it reads LocalDensity through the given composer.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(modifier: Modifier, composer: Composer, index: Int): Modifier =
        with(composer) {
            // This group must stay paired with endReplaceableGroup at the end of invoke.
            startReplaceableGroup(65597006)
            // Density is read once per invoke and the pixel values below are captured by the draw
            // lambda, so a density change only takes effect when invoke runs again.
            val density =
                consume(LocalDensity)
            // For example, at density 2 a width of 1.5 dp becomes 3 px.
            val applyDpWidth: (Float) -> Float =
                { with(density) { it.dp.toPx() } }
            // Side widths in order: top, right, bottom, left
            val pxWidths =
                dpWidths.map(applyDpWidth)
            // The radius is converted the same way as the widths, so 4 dp at density 2 gives the 8
            // px used in the example below.
            val cornerRadiusPx =
                applyDpWidth(cornerRadius)
            val phase =
                0.0F
            // then appends the border after the modifiers already on the chain;
            // endReplaceableGroup runs only after this whole expression has been built.
            modifier.then(
                (if (dashStyle == RoundedShape) {
                    // The intervals are in pixels rather than dp, so dashes are 10 px on and 10 px
                    // off at any density.
                    PathEffect.dashPathEffect(
                        floatArrayOf(10.0f, 10.0f),
                        phase
                    )
                } else {
                    // A null path effect makes every drawLine and Stroke below solid.
                    null
                }).let { pathEffect ->
                    Modifier.drawWithCache {
                        onDrawWithContent {
                            // Content is drawn first so the border paints over it.
                            drawContent()
                            val width = size.width
                            val height = size.height
                            // Only the first four entries are read, and all of dpWidths is still
                            // converted above.
                            val top = pxWidths[0]
                            val right = pxWidths[1]
                            val bottom = pxWidths[2]
                            // Each stroke is inset by half its own width so that it lies inside
                            // the bounds: a 4 px top side is drawn at y = 2 and covers 0 to 4.
                            val left = pxWidths[3]
                            // With width 100 and radius 8, diameter is 16 and innerRight is 92.
                            // arcRight is 84, the left edge of the right-hand corners' arc box.
                            val diameter = cornerRadiusPx * 2
                            val innerRight = width - cornerRadiusPx
                            val innerBottom = height - cornerRadiusPx
                            val arcRight = width - diameter
                            // With height 40 and radius 8, arcBottom is 24 and innerBottom is 32.
                            val arcBottom = height - diameter
                            // Every arc uses a box one diameter wide, so each corner is a quarter
                            // of a circle with radius cornerRadiusPx; a radius of 0 gives
                            // zero-sized arcs.
                            val arcSize = Size(diameter, diameter)
                            // A side without width is drawn transparent
                            drawLine(
                                color = if (top > 0f) color else Color.Transparent,
                                start = Offset(left / 2 + cornerRadiusPx, top / 2),
                                end = Offset(innerRight - right / 2, top / 2),
                                strokeWidth = top,
                                pathEffect = pathEffect
                            )
                            // Angles run clockwise from the positive x axis, so 270 is the
                            // top-right corner, and 0, 90 and 180 are the other corners in turn.
                            // Each corner takes the thinner of its two sides' widths.
                            drawArc(
                                color = if (min(top, right) > 0f) color else Color.Transparent,
                                startAngle = 270f,
                                sweepAngle = 90f,
                                useCenter = false,
                                topLeft = Offset(arcRight - right / 2, top / 2),
                                size = arcSize,
                                style = Stroke(width = min(top, right), pathEffect = pathEffect)
                            )
                            // With width 100 and right 4 the line sits at x = 98, and it spans
                            // from the radius down to innerBottom.
                            drawLine(
                                color = if (right > 0f) color else Color.Transparent,
                                start = Offset(width - right / 2, cornerRadiusPx),
                                end = Offset(width - right / 2, innerBottom),
                                strokeWidth = right,
                                pathEffect = pathEffect
                            )
                            // With width 100, height 40, radius 8, right 4 and bottom 2, the box's
                            // top-left is (82, 23).
                            drawArc(
                                color = if (min(right, bottom) > 0f) color else Color.Transparent,
                                startAngle = 0f,
                                sweepAngle = 90f,
                                useCenter = false,
                                topLeft = Offset(arcRight - right / 2, arcBottom - bottom / 2),
                                size = arcSize,
                                style = Stroke(width = min(right, bottom), pathEffect = pathEffect)
                            )
                            // This line runs from right to left, so the clockwise direction holds
                            // along the bottom edge as well.
                            drawLine(
                                color = if (bottom > 0f) color else Color.Transparent,
                                start = Offset(innerRight - right / 2, height - bottom / 2),
                                end = Offset(left / 2 + cornerRadiusPx, height - bottom / 2),
                                strokeWidth = bottom,
                                pathEffect = pathEffect
                            )
                            // The bottom-left box is placed from the left edge rather than from
                            // arcRight, inset by half the left width.
                            drawArc(
                                color = if (min(bottom, left) > 0f) color else Color.Transparent,
                                startAngle = 90f,
                                sweepAngle = 90f,
                                useCenter = false,
                                topLeft = Offset(left / 2, arcBottom - bottom / 2),
                                size = arcSize,
                                style = Stroke(width = min(bottom, left), pathEffect = pathEffect)
                            )
                            // The sides run clockwise around the box. The dash pattern restarts at
                            // each segment with phase 0, so it follows the border in one
                            // direction.
                            drawLine(
                                color = if (left > 0f) color else Color.Transparent,
                                start = Offset(left / 2, innerBottom),
                                end = Offset(left / 2, cornerRadiusPx),
                                strokeWidth = left,
                                pathEffect = pathEffect
                            )
                            // This arc is drawn last, so it paints over the ends of the top and
                            // left lines where they meet it.
                            drawArc(
                                color = if (min(left, top) > 0f) color else Color.Transparent,
                                startAngle = 180f,
                                sweepAngle = 90f,
                                useCenter = false,
                                topLeft = Offset(left / 2, top / 2),
                                size = arcSize,
                                style = Stroke(width = min(left, top), pathEffect = pathEffect)
                            )
                        }
                    }
                }).also { endReplaceableGroup() }
        }
}

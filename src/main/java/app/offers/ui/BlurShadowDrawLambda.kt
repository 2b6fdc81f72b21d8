/*
 * Paints a rounded-rectangle shadow around a drawn element but not inside it. The shadow rectangle
 * is the element's bounds, moved by offsetX/offsetY and grown by spread on every side. All of
 * these are given in dp and converted with the scope's density. A blur mask softens the shadow
 * when blurRadius is nonzero, and a difference clip removes the element's own rounded shape before
 * the single drawPath call.
 */
package app.offers.ui

import android.graphics.BlurMaskFilter
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

class BlurShadowDrawLambda(
    val spread: Float,
    val offsetX: Float,
    val offsetY: Float,
    val color: Color,
    val blurRadius: Float,
    val cornerRadius: Float
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawIntoCanvas { canvas ->
                val shadowPaint = Paint()
                val spreadPx = spread.dp.toPx()
                val inset =
                    0.0f - spreadPx
                val topLeftX =
                    offsetX.dp.toPx() + inset
                val topLeftY =
                    offsetY.dp.toPx() + inset
                // With width 100 px, spread 4 px and offsetX 2 px, topLeftX is 2 - 4 = -2 and xMax
                // is 100 + 4 + 2 = 106. That gives a 108 px wide shadow shifted right by 2.
                val xMax =
                    drawScope.size.width + spreadPx + offsetX.dp.toPx()
                val yMax =
                    drawScope.size.height + spreadPx + offsetY.dp.toPx()
                shadowPaint.asFrameworkPaint().apply {
                    this.color = this@BlurShadowDrawLambda.color.toArgb()
                    // With a zero radius no mask filter is set, so the shadow keeps hard edges.
                    if (!blurRadius.equals(0f)) {
                        maskFilter = BlurMaskFilter(
                            blurRadius.dp.toPx(),
                            BlurMaskFilter.Blur.NORMAL
                        )
                    }
                }
                // The cut-out uses the element's unshifted bounds at the origin, so an offset
                // shadow never shows through the element itself.
                val innerRect = Path().apply {
                    addRoundRect(
                        RoundRect(
                            0.0f, 0.0f, drawScope.size.width, drawScope.size.height,
                            CornerRadius(cornerRadius.dp.toPx(), cornerRadius.dp.toPx())
                        )
                    )
                }
                // The element's own area is cut out so only the shadow around it is painted
                clipPath(innerRect, ClipOp.Difference) {
                    val outerRect = Path().apply {
                        addRoundRect(
                            RoundRect(
                                topLeftX, topLeftY, xMax, yMax,
                                CornerRadius(cornerRadius.dp.toPx(), cornerRadius.dp.toPx())
                            )
                        )
                    }
                    // Drawn straight onto the scope's canvas with the framework paint, inside the
                    // clip, so only the area outside innerRect gets color.
                    canvas.drawPath(outerRect, shadowPaint)
                }
            }
        }
    }
}

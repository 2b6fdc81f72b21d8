/*
 * Draws an optional bitmap behind a node's content, scaled by contentScale and placed by alignment
 * within the draw size. A scaled copy is made with createScaledBitmap. The canvas is shifted to
 * the aligned offset for drawImage and shifted back in a finally block, then drawContent paints
 * the content over it. With a null bitmap only the content is drawn.
 */
package app.offers.ui

import android.graphics.Bitmap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.IntSize
import app.util.PackedSize

class BitmapDrawModifier(
    private var bitmap: Bitmap?,
    private var alignment: Alignment,
    private var contentScale: ContentScale
) : Modifier.Node(), DrawModifierNode {
    override fun ContentDrawScope.draw() {
        bitmap?.let { bitmap ->
            val intrinsicSize = PackedSize.of(bitmap.width.toFloat(), bitmap.height.toFloat())
            // For a 200×100 bitmap in a 100×100 area with ContentScale.Fit, the factor is 0.5,
            // giving 100×50, and Alignment.Center then yields offset (0, 25).
            val srcSize = intrinsicSize
                .times(contentScale.computeScaleFactor(intrinsicSize, size))
            val dstOffset =
                alignment.align(
                    IntSize(srcSize.width.toInt(), srcSize.height.toInt()),
                    IntSize(size.width.toInt(), size.height.toInt()),
                    layoutDirection
                )
            // Sizes are truncated to whole pixels, and a side below 1 px skips drawing the bitmap
            // entirely.
            val scaledBitmap = if (srcSize.width.toInt() < 1 || srcSize.height.toInt() < 1) null else Bitmap.createScaledBitmap(
                bitmap, srcSize.width.toInt(), srcSize.height.toInt(), false
            )
            scaledBitmap?.let {
                val imageBitmap = it.asImageBitmap()
                it.prepareToDraw()
                val left = dstOffset.x.toFloat()
                val top = dstOffset.y.toFloat()
                drawContext.transform.apply {
                    translate(left, top)
                }
                try {
                    drawImage(imageBitmap)
                } finally {
                    // Undoing the translation in finally keeps later drawing, including
                    // drawContent, at the original origin even if drawImage throws.
                    drawContext.transform.apply {
                        translate(-left, -top)
                    }
                }
            }
        }
        drawContent()
    }
}

package m4

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

/** The shape that the crop overlay leaves clear: its rect within a view, and its outline within a rect. */
interface OverlayShape {
    /** The largest rect of this shape's proportions centred in a view of the given size. */
    fun cropRect(width: Int, height: Int): Rect

    /** The shape's outline filling the bounds. */
    fun outline(bounds: RectF): Path

    /** The shape's outline over the whole bitmap. */
    fun toPath(bitmap: Bitmap): Path = outline(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()))
}

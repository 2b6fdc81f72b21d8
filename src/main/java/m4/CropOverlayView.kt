package m4

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import n9.PhotoView

/** Dims all of the photo but the crop area, which the overlay's shape marks out. */
class CropOverlayView(context: Context) : View(context) {
    var photoView: PhotoView? = null

    var overlayShape: OverlayShape? = null
        set(value) {
            field = value
            invalidate()
        }

    /** The area to crop, in this view's coordinates; null until the view has a size and a shape. */
    val cropRect: Rect?
        get() = overlayShape?.takeIf { width > 0 && height > 0 }?.cropRect(width, height)

    override fun onDraw(canvas: Canvas) {
        val rect = cropRect ?: return
        val dimmed = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            overlayShape?.let { addPath(it.outline(RectF(rect))) }
        }
        canvas.drawPath(dimmed, Paint().apply { color = Color.argb(160, 0, 0, 0) })
    }
}

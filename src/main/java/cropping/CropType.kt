package cropping

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import m4.OverlayShape

/** The crop shapes of the event's photo slots, each with its width to height ratio (0 keeps the view's own). */
enum class CropType(private val ratio: Float) : OverlayShape {
    SQUARE(1f), LANDSCAPE(4f / 3f), PORTRAIT(3f / 4f), CIRCLE(1f), DEFAULT(0f);

    override fun cropRect(width: Int, height: Int): Rect {
        if (ratio == 0f) return Rect(0, 0, width, height)
        val w = minOf(width.toFloat(), height * ratio).toInt()
        val h = (w / ratio).toInt()
        val left = (width - w) / 2
        val top = (height - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    override fun outline(bounds: RectF): Path {
        return Path().apply {
            if (this@CropType == CIRCLE) addOval(bounds, Path.Direction.CW) else addRect(bounds, Path.Direction.CW)
        }
    }
}

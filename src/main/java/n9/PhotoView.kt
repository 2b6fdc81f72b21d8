package n9

import android.content.Context
import android.graphics.RectF
import androidx.appcompat.widget.AppCompatImageView

/** The image view under the crop overlay; its display rect is where the picture stands in the view. */
class PhotoView(context: Context) : AppCompatImageView(context) {
    val displayRect: RectF?
        get() {
            val d = drawable ?: return null
            val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            imageMatrix.mapRect(rect)
            rect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
            return rect
        }
}

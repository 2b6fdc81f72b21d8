/*
 * Stacks a photo view under a crop overlay and renders the part of the photo inside the overlay's
 * crop rectangle into a new bitmap. The overlay holds a reference to the photo view. Callers set
 * the image with setImageBitmap and the shape with setOverlayShape, then read the result with
 * cropBitmap.
 */
package com.talrovo.android.flows.freecreate.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import logging.AppLogger
import androidx.core.graphics.drawable.toBitmap
import com.talrovo.R
import m4.CropOverlayView
import m4.OverlayShape
import n9.PhotoView

class CropView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	private val photoView: PhotoView = PhotoView(context)
	private val overlayView: CropOverlayView = CropOverlayView(context)

	init {
		setUpChildViews()
	}

	private fun setUpChildViews() {
		overlayView.photoView = photoView

		photoView.scaleType = ImageView.ScaleType.CENTER_CROP

		addView(photoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
		addView(overlayView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
	}

  /**
   * Returns a bitmap the size of the overlay's crop rectangle, or null with an error toast when
   * there is no crop rectangle or no drawable. For example, a photo shown at (-50, 20, 950, 1020)
   * with a crop rectangle at (100, 200, 700, 800) gives a 600 by 600 bitmap and a target of (-150,
   * -180, 850, 820). The whole image is scaled into that target, so only the part under the crop
   * area lands in the bitmap.
   */
  fun cropBitmap(clipToActualShape: Boolean): Bitmap? {
    val bitmap: Bitmap? = overlayView.cropRect?.let { rect ->
      Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
    }
    if (bitmap != null) {
      val canvas = Canvas(bitmap)
      val displayRect = photoView.displayRect

      // The displayRect is returned as floats, but those are also returned as ints when
      // bitmap width/heights are retrieved, so just cast the values to int
      val rect = Rect(
        displayRect?.left?.toInt() ?: 0,
        displayRect?.top?.toInt() ?: 0,
        displayRect?.right?.toInt() ?: 0,
        displayRect?.bottom?.toInt() ?: 0
      )
      // The photo is drawn where it stands relative to the crop rect.
      overlayView.cropRect?.let { rect.offset(-it.left, -it.top) }
      val drawable = photoView.drawable
      if (drawable != null) {
        val drawableBitmap: Bitmap = drawable.toBitmap()
        // The clip must be set before drawing to take effect; with no shape, the full rectangle is
        // kept.
        if (clipToActualShape) {
          overlayView.overlayShape?.let { shape ->
            canvas.clipPath(shape.toPath(bitmap))
          }
        }
        canvas.drawBitmap(drawableBitmap, null, rect, null)
        return bitmap
      }
      AppLogger.logWarning("CropView PhotoView drawable is null.")
    }
    Toast.makeText(context, R.string.error_crop_saving, Toast.LENGTH_SHORT).show()
    return null
  }

	fun setImageBitmap(bitmap: Bitmap?) {
		// A null bitmap is ignored, which keeps the current image.
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap)
		}
	}

	fun setOverlayShape(overlayShape: OverlayShape) {
		overlayView.overlayShape = overlayShape
	}
}

package utils

import android.widget.ImageView
import com.talrovo.R
import extensions.loadImage

/** Loads [url] into [view] with rounded corners; a missing url leaves the placeholder. */
fun loadImage(view: ImageView, url: String?, cornerRadius: Float) {
    view.setImageResource(R.drawable.thumb_mobile_2_placeholder)
    url?.let { view.loadImage(it, R.drawable.thumb_mobile_2_placeholder, cornerRadius) }
}

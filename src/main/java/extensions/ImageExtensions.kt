package extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads [url] into the view with corners of [cornerRadius] dp, showing [placeholder] until it arrives. */
fun ImageView.loadImage(url: String, @DrawableRes placeholder: Int, cornerRadius: Float) {
    Glide.with(this).load(url).placeholder(placeholder)
        .transform(RoundedCorners(context.dpToPx(cornerRadius).toInt().coerceAtLeast(1)))
        .into(this)
}

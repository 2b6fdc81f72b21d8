package extensions

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

/** The matrix's nine values, indexed by Matrix.MSCALE_X and the other index constants. */
fun Matrix.values(): FloatArray = FloatArray(9).also { getValues(it) }

fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

private val mainThread = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

/** Runs [single] (an image load that blocks) off the main thread and delivers it on the main thread. */
fun <T : Any> toObservable(single: Single<T>): Observable<T> =
    single.toObservable().subscribeOn(Schedulers.io()).observeOn(mainThread)

/** Loads [url] into the view with corners of [cornerRadius] dp, showing [placeholder] until it arrives. */
fun ImageView.loadImage(url: String, @DrawableRes placeholder: Int, cornerRadius: Float) {
    Glide.with(this).load(url).placeholder(placeholder)
        .transform(RoundedCorners(context.dpToPx(cornerRadius).toInt().coerceAtLeast(1)))
        .into(this)
}

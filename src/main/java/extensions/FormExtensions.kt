package extensions

import android.content.Context
import android.annotation.SuppressLint
import android.content.res.TypedArray
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.talrovo.android.widgets.EviteEditText
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import logging.AppLogger
import java.util.Locale

/** Reads [styleable] of [attrs] (the defaults without attributes) in [block] and recycles the array. */
fun withStyledAttributes(attrs: AttributeSet?, context: Context, styleable: IntArray, block: TypedArray.() -> Unit) {
    val array = context.obtainStyledAttributes(attrs, styleable)
    try {
        array.block()
    } finally {
        array.recycle()
    }
}

fun Context.resolveColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** A tappable row: the theme's touch feedback as its background. */
fun View.applyStyle() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    if (value.resourceId != 0) setBackgroundResource(value.resourceId)
    isClickable = true
}

/** Fades this view out and calls [onEnd], which shows the view that takes its place. */
fun View.animateReveal(onEnd: () -> Unit) {
    animate().alpha(0f).setDuration(200).withEndAction {
        visibility = View.GONE
        alpha = 1f
        onEnd()
    }.start()
}

/** The device's last GPS fix to [onLocation], or [onFailure] when there is none; needs the location permission. */
@SuppressLint("MissingPermission")
fun Context.gpsLocation(onLocation: (Location) -> Unit, onFailure: () -> Unit) {
    val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val location = try {
        manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
    } catch (e: SecurityException) {
        null
    }
    if (location != null) onLocation(location) else onFailure()
}

/** The address at [location] (an error when the Geocoder knows none); [tag] names the caller in the log. */
fun Context.reverseGeocode(location: Location, tag: String): Single<Address> = Single.fromCallable {
    Geocoder(this, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        ?: throw NoSuchElementException("$tag: no address at ${location.latitude},${location.longitude}")
}

fun <T : Any> Single<T>.subscribeWithTag(tag: String, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onSuccess) { AppLogger.logError("$tag: ${it.message}"); onError(it) }

fun EviteEditText.selectAllText() {
    editText?.selectAll()
}

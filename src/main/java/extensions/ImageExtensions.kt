package extensions

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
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

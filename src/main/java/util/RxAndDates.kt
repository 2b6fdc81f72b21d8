package util

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Runs the single's work off the main thread and delivers its result on the main thread. */
fun <T> Single<T>.observeOnMainThread(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Reads an ISO-8601 date and time ("2026-12-24T18:00:00", with or without a zone) as a calendar. */
fun String.parseDate(): Calendar {
    val pattern = if (length > 19) "yyyy-MM-dd'T'HH:mm:ssXXX" else "yyyy-MM-dd'T'HH:mm:ss"
    return Calendar.getInstance().also { it.time = SimpleDateFormat(pattern, Locale.US).parse(this)!! }
}

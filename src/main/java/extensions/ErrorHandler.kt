package extensions

import android.util.Log
import io.reactivex.functions.Consumer
import timber.log.Timber

/** The error consumer of subscriptions that have nothing better to do with an error than log it. */
object ErrorHandler : Consumer<Throwable>, io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) = error.logError()
}

fun subscribeErrorHandler(error: Throwable) = error.logError()

fun Throwable.logError() {
    Log.e("ErrorHandler", message ?: javaClass.name, this)
}

/** Sends the error to the crash reports, through the trees the app plants in Timber. */
fun Throwable.reportError() = Timber.e(this)

package util

import extensions.ErrorHandler
import io.reactivex.functions.Consumer

/** Error consumers for subscriptions whose failures are only logged. */
object p0_2 {
    @JvmField
    val q: Consumer<Throwable> = ErrorHandler
}

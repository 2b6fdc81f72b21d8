package util

import io.reactivex.functions.Consumer
import logging.AppLogger

/** Logs an error of a stream with the code that the caller falls back to. */
class ErrorFallback(private val code: Int) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = AppLogger.logException(throwable, "[error fallback] code $code")
}

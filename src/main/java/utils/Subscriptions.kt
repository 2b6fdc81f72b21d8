package utils

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import logging.AppLogger

/** Subscribes, logging a failure under the tag before message (what the user is told) runs. */
fun Completable.safeSubscribe(tag: String = "", success: () -> Unit = {}, message: (Throwable) -> Unit = {}): Disposable =
    subscribe(success) {
        AppLogger.logError("[$tag] ${it.message}")
        message(it)
    }

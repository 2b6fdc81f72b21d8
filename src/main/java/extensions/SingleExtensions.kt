package extensions

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Runs the request off the main thread and hands its answer to [onSuccess] on it; errors are logged. */
fun <T> Single<T>.fetch(onSuccess: (T) -> Unit): Disposable = applySchedulers().subscribeWithErrorHandler(onSuccess)

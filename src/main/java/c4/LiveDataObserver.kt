package c4

import android.app.Activity
import androidx.lifecycle.Observer
import extensions.ErrorHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** An Observer that hands each value on to [onValue]. */
class LiveDataObserver<T>(private val onValue: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = onValue(value)
}

/** Whether the activity's views exist yet (its content has been set). */
fun Activity.isViewActivityCreated(): Boolean = window.peekDecorView() != null

/** Runs [block] once the activity's views exist. */
fun Activity.onViewActivityCreated(block: () -> Unit) {
    window.decorView.post(block)
}

/** Runs the request off the main thread and hands its answer to [onSuccess] on it; errors are logged. */
fun <T : Any> Single<T>.request(onSuccess: (T) -> Unit): Disposable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, ErrorHandler)

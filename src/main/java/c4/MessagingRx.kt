package c4

import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import extensions.logError
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

/** A hub with no key, or with no category, names no thread. */
fun QMessageHub.isInvalid(): Boolean = firebaseKey.isNullOrBlank() || groupCategory.isNullOrBlank()

fun Completable.subscribeCompletableBy(onComplete: () -> Unit = {}): Disposable = subscribe(onComplete) { it.logError() }

fun <T> io.reactivex.Observable<T>.observeOn(schedulers: com.talrovo.android.models.SchedulerConfig): io.reactivex.Observable<T> =
    observeOn(schedulers.main)

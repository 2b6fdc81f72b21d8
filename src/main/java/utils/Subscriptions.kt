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

/** Works on the io thread and reports on the main thread. */
fun <T> io.reactivex.Observable<T>.io(schedulers: com.talrovo.android.models.SchedulerConfig): io.reactivex.Observable<T> =
    subscribeOn(schedulers.io).observeOn(schedulers.main)

/** A chip that stands for a whole RSVP category ("All yes"), not for one guest. */
val com.talrovo.android.models.v3.event.guests.Guest.isMetaChip: Boolean
    get() = guestId.isEmpty() && !isListSectionHeader && !isMarker

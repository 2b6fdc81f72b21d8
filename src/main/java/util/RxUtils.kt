package util

import com.talrovo.android.models.SchedulerConfig
import io.reactivex.Single
import logging.AppLogger

/** Rx helpers of the repositories: the schedulers a call runs on, and the errors of its attempts. */
object RxUtils {

    /** Subscribes on the config's io scheduler and delivers on its main scheduler. */
    fun <T> applySchedulers(single: Single<T>, schedulers: SchedulerConfig): Single<T> =
        single.subscribeOn(schedulers.io).observeOn(schedulers.main)

    fun logError(throwable: Throwable, message: String) = AppLogger.logException(throwable, message)
}

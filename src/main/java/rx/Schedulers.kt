package rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Scheduler for blocking work: network, disk. */
fun ioScheduler(): Scheduler = Schedulers.io()

/** Scheduler of the Android main thread, where views are touched. */
fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()

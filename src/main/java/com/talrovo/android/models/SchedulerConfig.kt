package com.talrovo.android.models

import rx.ioScheduler
import rx.mainScheduler
import io.reactivex.Scheduler as p_2

/**
 * Both schedulers default to ioScheduler() and mainScheduler(); callers may pass others instead.
 */
class SchedulerConfig(
    val io : p_2 = ioScheduler(),
    val main : p_2 = mainScheduler()
)

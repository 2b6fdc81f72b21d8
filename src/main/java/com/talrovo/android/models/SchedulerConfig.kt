/*
 * Bundles IO and main Schedulers, defaulting to ioScheduler and mainScheduler unless others are
 * passed in.
 */
package com.talrovo.android.models

import extensions.ioScheduler
import extensions.mainScheduler
import io.reactivex.Scheduler
class SchedulerConfig(
    val io : Scheduler = ioScheduler(),
    val main : Scheduler = mainScheduler()
)

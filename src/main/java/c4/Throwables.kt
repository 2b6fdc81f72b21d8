package c4

import timber.log.Timber

/** Logs an exception that is caught and not passed on. */
fun Throwable.t() = Timber.e(this)

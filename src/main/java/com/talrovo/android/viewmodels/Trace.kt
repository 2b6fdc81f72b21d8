package com.talrovo.android.viewmodels

import logging.AppLogger

/** Logs where a call went wrong: the place's name with the stack that reached it. */
class Trace(private val place: String) {
    fun log() = AppLogger.d(Throwable(place), "[trace] $place")
}

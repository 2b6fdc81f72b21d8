package com.talrovo

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Puts a handler that prints uncaught errors below every application's Crashlytics handler, before the first test
 * class starts its application (surefire's listener), as the JVM does without one.
 */
class PrintUncaughtErrors : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught on ${thread.name}"); error.printStackTrace() }
    }
}

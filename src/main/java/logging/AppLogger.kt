/*
 * Each method passes its arguments straight to Timber at a fixed priority: debug for log, debug
 * and d; info for info and logMessage; warn for logWarning; and error for error, logError and
 * logException.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade: messages go to Timber, which sends them
 * to whatever trees the app plants.
 */
object AppLogger {
    /**
     * JvmStatic lets Java callers use these as static methods of AppLogger.
     */
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun d(throwable: Throwable?, message: String) = Timber.d(throwable, message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun logMessage(message: String) = Timber.i(message)

    @JvmStatic
    fun logWarning(message: String) = Timber.w(message)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    @JvmStatic
    fun logError(message: String?) = Timber.e(message)

    /**
     * JvmOverloads also gives Java a form taking only the throwable, with a null message.
     */
    @JvmStatic
    @JvmOverloads
    fun logException(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)

    @JvmStatic
    fun tag(tag: String) = Tagged(tag)

    @JvmStatic
    fun withTag(tag: String) = Tagged(tag)

    /** Logs under one tag. */
    class Tagged(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).d(message)
        fun write(message: String) = Timber.tag(tag).d(message)
        fun error(message: String) = Timber.tag(tag).e(message)
    }
}

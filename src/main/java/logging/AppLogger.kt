package logging

import timber.log.Timber

/**
 * The app's logging facade: messages go to Timber, which sends them to whatever trees the app plants.
 */
object AppLogger {
    @JvmStatic
    fun log(message: String) = Timber.d(message)
}

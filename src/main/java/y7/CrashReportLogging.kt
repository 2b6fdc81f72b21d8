package y7

import com.talrovo.android.EviteApplication
import timber.log.Timber

/** Sends what the app logs through Timber to the application's crash reports. */
object CrashReportLogging {
    @JvmStatic
    fun plant(application: EviteApplication) {
        Timber.forest().filterIsInstance<CrashReportTree>().forEach { Timber.uproot(it) }
        Timber.plant(CrashReportTree(application))
    }

    private class CrashReportTree(private val application: EviteApplication) : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
            application.logToCrashlytics(priority, message, t)
    }
}

package k7

import analytics.Analytics
import analytics.AnalyticsTracker
import analytics.StartupTaskRunner
import com.talrovo.android.repositories.IUserRepository
import extensions.ErrorHandler
import io.reactivex.disposables.Disposable

/**
 * The application's start-up worker: hands the screens' analytics events to the trackers and, when
 * a user is still signed in from before, runs that user's start-up tasks.
 */
class StartupWorker(
    private val tracker: AnalyticsTracker,
    private val startupTaskRunner: StartupTaskRunner,
    private val userRepository: IUserRepository
) {
    private var events: Disposable? = null

    fun start() {
        if (events == null) events = Analytics.relay().subscribe({ tracker.track(it) }, ErrorHandler)
        if (userRepository.userIsSignedIn()) {
            userRepository.getSignedInUser()?.primaryEmail?.let { startupTaskRunner.run(it) }
        }
    }
}

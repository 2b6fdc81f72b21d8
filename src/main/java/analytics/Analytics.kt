package analytics

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talrovo.android.models.event.AnalyticsEvent

/**
 * Where the screens send their analytics. The start-up worker hands every event on this relay to [AnalyticsTracker].
 */
object Analytics {
    private val events: PublishRelay<AnalyticsEvent> = PublishRelay.create()

    @JvmStatic
    fun relay(): Relay<AnalyticsEvent> = events
}

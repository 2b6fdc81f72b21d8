package analytics

import com.jakewharton.rxrelay2.Relay
import com.talrovo.android.models.event.AnalyticsEvent

/** Java callers' way to the analytics relay; shares go there too. */
class AnalyticsPublisher private constructor() {
    val eventRelay: Relay<AnalyticsEvent> get() = Analytics.relay()

    companion object {
        @JvmField
        val instance = AnalyticsPublisher()

        @JvmStatic
        val shareEventRelay: Relay<AnalyticsEvent> get() = Analytics.relay()
    }
}

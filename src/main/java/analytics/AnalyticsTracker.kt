package analytics

import android.content.Context
import android.os.Bundle
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.analytics.FirebaseAnalytics
import com.leanplum.Leanplum
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.models.event.underscoreCompatibleTag

/**
 * Publishes one [AnalyticsEvent] to Firebase Analytics, Leanplum and Braze, with its tag, screen,
 * category and (for an invitation's events) event id as the parameters.
 */
open class AnalyticsTracker(private val context: Context) {

    open fun track(event: AnalyticsEvent) {
        val params = linkedMapOf<String, Any>("category" to event.category)
        event.tag?.let { params["tag"] = it }
        event.screenName?.let { params["screen_name"] = it }
        (event as? AnalyticsEvent.InvitationAnalyticsEvent)?.let { params["event_id"] = it.eventId }

        FirebaseAnalytics.getInstance(context).logEvent(
            underscoreCompatibleTag(event.name),
            Bundle().apply { params.forEach { (key, value) -> putString(key, value.toString()) } }
        )
        Leanplum.track(event.name, params)
        Braze.getInstance(context).logCustomEvent(event.name, BrazeProperties(params))
    }
}

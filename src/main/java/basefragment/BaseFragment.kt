package basefragment

import analytics.Analytics
import androidx.fragment.app.Fragment
import com.jakewharton.rxrelay2.Relay
import com.talrovo.android.models.event.AnalyticsEvent

/** The fragments' common base, with the analytics relay they send their events to. */
open class BaseFragment : Fragment() {
    val analyticsConsumer: Relay<AnalyticsEvent> get() = Analytics.relay()
}

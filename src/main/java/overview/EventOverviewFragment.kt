/*
 * Reads an EventOverviewData from the "event_overview" argument and shows its template name plus
 * one status line. A button opens the event in ViewEventActivity, and that button works only when
 * the data is present.
 */
package overview

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talrovo.R
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.models.EventOverviewData

/**
 * The overview of an event that was just created or summarised (its EventOverviewData in
 * event_overview): its name and state, and the way to the event.
 */
class EventOverviewFragment : Fragment(R.layout.fragment_event_overview) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = arguments?.getSerializable("event_overview") as? EventOverviewData
        view.findViewById<TextView>(R.id.event_overview_title)!!.text = data?.templateName.orEmpty()
        view.findViewById<TextView>(R.id.event_overview_detail)!!.setText(
            when {
                // The first match wins, so a cancelled draft or a cancelled past event shows as
                // cancelled, and a past draft shows as a draft.
                data == null -> R.string.event_overview_missing
                data.isCancelled -> R.string.event_overview_cancelled
                data.isDraft -> R.string.event_overview_draft
                data.isPastEvent -> R.string.event_overview_past
                else -> R.string.event_overview_upcoming
            }
        )
        view.findViewById<Button>(R.id.event_overview_open)!!.apply {
            // Without data the title is empty and the button is disabled; the click still guards
            // against null.
            isEnabled = data != null
            setOnClickListener { data?.let { ViewEventActivity.EventLauncher.start(context, it.eventId, fromEventOverviewOrGuestList = true) } }
        }
    }
}

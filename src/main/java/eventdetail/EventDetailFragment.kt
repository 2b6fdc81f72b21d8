/*
 * Shows one event. The past-or-upcoming note comes from the arguments at once, and the title
 * arrives later from EventRepository. The button opens the event's own screen. The load is
 * subscribed in onViewCreated and cleared in onDestroyView, so a result never reaches the views of
 * a layout that is gone.
 */
package eventdetail

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talrovo.R
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.repositories.EventRepository
import extensions.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/** An event named by the home screen's eventId extra: its title and start, and the way to the event. */
class EventDetailFragment : Fragment(R.layout.fragment_event_overview) {
    private val eventRepository: EventRepository by inject()
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val eventId = arguments?.getString("eventId").orEmpty()
        val title = view.findViewById<TextView>(R.id.event_overview_title)!!
        val detail = view.findViewById<TextView>(R.id.event_overview_detail)!!
        // Set before the load so the note shows even if the load fails; only a flag that is
        // present and true counts as past.
        detail.setText(if (arguments?.getBoolean("EXTRA_IS_PAST_EVENT") == true) R.string.event_overview_past else R.string.event_overview_upcoming)
        view.findViewById<Button>(R.id.event_overview_open)!!.setOnClickListener {
            ViewEventActivity.EventLauncher.start(context, eventId)
        }
        disposables.add(eventRepository.getEvent(eventId).applySchedulers().subscribe({ details ->
            title.text = details.event.title
        }, {
            // On failure the title keeps the layout's text and the note is replaced.
            detail.setText(R.string.event_overview_missing)
        }))
    }

    override fun onDestroyView() {
        // clear, not dispose, keeps the set usable, since the same fragment can create a new view
        // and subscribe again.
        disposables.clear()
        super.onDestroyView()
    }
}

/*
 * Lists one type of the user's events from a single EventRepository request. newInstance stores
 * the type by name in the arguments. onViewCreated reads it back, picks the matching Inbox mode
 * and sort order, and adds one row per event to the list layout. The empty label also serves as
 * the error label, and the subscription lives from onViewCreated to onDestroyView.
 */
package eventlist

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.talrovo.R
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.repositories.EventRepository
import basefragment.BaseFragment
import extensions.applySchedulers
import homescreen.addRow
import inbox.Inbox
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/** One page of My Events: the signed-in user's upcoming or past events; tapping one opens it. */
class EventListFragment : BaseFragment() {
    enum class EventListType { UPCOMING, PAST }

    companion object {
        private const val ARG_TYPE = "EVENT_LIST_TYPE"
        /**
         * Passed as the size of the one request this fragment makes; it asks for no further page.
         */
        private const val PAGE_SIZE = 50

        fun newInstance(type: EventListType) = EventListFragment().apply { arguments = bundleOf(ARG_TYPE to type.name) }
    }

    private val eventRepository: EventRepository by inject()
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument falls back to UPCOMING; a name that is no EventListType makes valueOf
        // throw.
        val type = EventListType.valueOf(arguments?.getString(ARG_TYPE) ?: EventListType.UPCOMING.name)
        val items = view.findViewById<LinearLayout>(R.id.list_items)!!
        val empty = view.findViewById<TextView>(R.id.list_empty)!!
        val mode = if (type == EventListType.UPCOMING) Inbox.Mode.UPCOMING else Inbox.Mode.PAST
        // Upcoming events are requested in ascending order and past ones in descending order.
        val order = if (type == EventListType.UPCOMING) "asc" else "desc"
        disposables.add(eventRepository.getEventList(mode, order, PAGE_SIZE).applySchedulers().subscribe({ events ->
            events.forEach { details ->
                addRow(items, details.event.title) { ViewEventActivity.EventLauncher.start(context, details.event.id) }
            }
            // The label's text is set on every success but shown only for an empty list, e.g. zero
            // events on the UPCOMING page shows events_empty_upcoming.
            empty.setText(if (type == EventListType.UPCOMING) R.string.events_empty_upcoming else R.string.events_empty_past)
            empty.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
        }, {
            // On failure no row is added, and the same label shows the error text instead.
            empty.setText(R.string.events_error)
            empty.visibility = View.VISIBLE
        }))
    }

    override fun onDestroyView() {
        // clear keeps the set usable for a later view of the same fragment.
        disposables.clear()
        super.onDestroyView()
    }
}

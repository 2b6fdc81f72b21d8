/*
 * Inflates the layout, wires its four buttons to repository calls and loads the event once the
 * view exists. Every call whose result is the event's details (the first load, cancelling followed
 * by a reload, reinstating) goes through subscribeOnScreen to showActions, which sets which host
 * buttons are shown. Copying opens the copy's screen and removing finishes the activity. All
 * subscriptions share one CompositeDisposable, which is cleared with the view.
 */
package l5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import basefragment.BaseFragment
import com.talrovo.R
import com.talrovo.android.flows.invitation.details.ViewEventActivity
import com.talrovo.android.legacy.api.jsonobject.isCancelled
import com.talrovo.android.models.v3.event.EventDetails
import com.talrovo.android.models.v3.event.isCurrentUserAHost
import com.talrovo.android.repositories.EventRepository
import extensions.ErrorHandler
import extensions.setVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject

/**
 * The event's "more" actions: the host cancels an event or reinstates a cancelled one, copies it
 * into a new draft (then opened), and anyone removes it from their events.
 */
class EventMoreFragment : BaseFragment() {

    private val eventRepository: EventRepository by inject()
    private val disposables = CompositeDisposable()
    /**
     * Read on each use from the arguments that newInstance sets; a fragment made without them
     * throws here.
     */
    private val eventId: String get() = requireArguments().getString(ARG_EVENT_ID)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_event_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.cancelEventButton).setOnClickListener {
            // Cancelling yields no details, so the event is loaded again to redraw the buttons for
            // its cancelled state.
            eventRepository.cancelEvent(eventId).andThen(eventRepository.reloadEvent(eventId)).subscribeOnScreen()
        }
        view.findViewById<Button>(R.id.reinstateEventButton).setOnClickListener {
            eventRepository.reinstateCancelledEvent(eventId).subscribeOnScreen()
        }
        view.findViewById<Button>(R.id.copyEventButton).setOnClickListener {
            eventRepository.copyEvent(eventId).observeOn(AndroidSchedulers.mainThread()).subscribe({ copy ->
                ViewEventActivity.start(requireContext(), copy.eventId)
            }, ErrorHandler).addTo(disposables)
        }
        view.findViewById<Button>(R.id.removeEventButton).setOnClickListener {
            eventRepository.removeEvent(eventId).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ requireActivity().finish() }, ErrorHandler).addTo(disposables)
        }
        // Until this first load returns, the buttons keep the visibility that the layout gives
        // them.
        eventRepository.getEvent(eventId).subscribeOnScreen()
    }

    private fun io.reactivex.Single<EventDetails>.subscribeOnScreen() {
        observeOn(AndroidSchedulers.mainThread()).subscribe(::showActions, ErrorHandler).addTo(disposables)
    }

    private fun showActions(details: EventDetails) {
        // For example, a host of a cancelled event sees reinstate and copy but not cancel, while
        // someone who is not a host sees none of the three. The remove button is never changed
        // here.
        val host = details.isCurrentUserAHost()
        val cancelled = details.event.isCancelled
        requireView().findViewById<View>(R.id.cancelEventButton).setVisible(host && !cancelled)
        requireView().findViewById<View>(R.id.reinstateEventButton).setVisible(host && cancelled)
        requireView().findViewById<View>(R.id.copyEventButton).setVisible(host)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared rather than disposed, so the same CompositeDisposable still accepts
        // subscriptions if the fragment builds a new view.
        disposables.clear()
    }

    companion object {
        private const val ARG_EVENT_ID = "eventId"

        fun newInstance(eventId: String) = EventMoreFragment().apply {
            arguments = Bundle().apply { putString(ARG_EVENT_ID, eventId) }
        }
    }
}

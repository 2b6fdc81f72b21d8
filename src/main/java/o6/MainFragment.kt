/*
 * Shows two ways to add guests to the event in the "eventId" argument: a button that opens the
 * contact editor for a new guest, and a list of the host's past events. The hosting
 * AddGuestsActivity's data view model supplies both the past events and the import signal. A
 * tapped row hands that event's id to importGuests, and each import the view model reports pushes
 * AddedFragment with the same eventId.
 */
package o6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.android.guests.AddGuestsActivity
import com.talrovo.android.guests.AddGuestsUpdateContactActivity
import com.talrovo.android.guests.data.Event
import com.talrovo.android.models.v3.contacts.EviteContact
import common.EventObserver

/** The ways to add guests: by hand, or the guests of one of the host's past events. */
class MainFragment : Fragment(R.layout.fragment_add_guests_main) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if this fragment is hosted by any other activity; a missing "eventId"
        // argument becomes an empty string rather than an error.
        val activity = requireActivity() as AddGuestsActivity
        val eventId = requireArguments().getString("eventId").orEmpty()
        val dataViewModel = activity.getDataViewModel()
        view.findViewById<View>(R.id.add_by_hand_button)!!.setOnClickListener {
            // A blank EviteContact opens the editor for a brand-new guest of this event.
            AddGuestsUpdateContactActivity.startForResult(activity, 104, eventId, EviteContact(), false)
        }
        val list = view.findViewById<RecyclerView>(R.id.past_events_list)!!
        list.layoutManager = LinearLayoutManager(activity)
        // Each emission builds a new adapter over the new list, so the rows always match the
        // latest past events; taps go straight to importGuests.
        dataViewModel.pastEvents().observe(viewLifecycleOwner) { events -> list.adapter = PastEventsAdapter(events, dataViewModel::importGuests) }
        dataViewModel.imported().observe(viewLifecycleOwner, EventObserver {
            parentFragmentManager.commit {
                setReorderingAllowed(true)
                // The commit adds AddedFragment on top of this one instead of replacing it, and
                // the back stack entry means Back returns to this list.
                add(R.id.fragment_container_view, AddedFragment::class.java, Bundle().apply { putString("eventId", eventId) })
                addToBackStack("AddGuestsAddedFragment")
            }
        })
        // Runs on every view creation, so a recreated view asks for the past events again.
        dataViewModel.loadPastEvents()
    }

    private class PastEventsAdapter(private val events: List<Event>, private val onPick: (String) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = events.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = events[position].title
            holder.itemView.setOnClickListener { onPick(events[position].event_id) }
        }
    }
}

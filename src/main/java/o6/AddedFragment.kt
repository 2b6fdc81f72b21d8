/*
 * Shows the guests chosen so far in a list. The list is backed by the host activity's guests view
 * model and an AddedGuestsAdapter, which this fragment registers on the host AddGuestsActivity.
 * Each time the guest-count LiveData emits, the list is rebuilt from the guest manager's selected
 * contacts and the count label is updated. Tapping a guest opens the update-contact screen for a
 * result with request code 103. The send button calls the view model's send, and the add-more
 * button pushes MainFragment onto the back stack.
 */
package o6

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.android.guests.AddGuestsActivity
import com.talrovo.android.guests.AddGuestsUpdateContactActivity
import p6.AddedGuestsAdapter

/** The guests added so far, each editable; more can be added, and the invitation sent to them. */
class AddedFragment : Fragment(R.layout.fragment_add_guests_added) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast means this fragment throws ClassCastException if it is attached to any other
        // activity.
        val activity = requireActivity() as AddGuestsActivity
        // A missing eventId becomes empty, but requireArguments still throws when no arguments
        // bundle was set.
        val eventId = requireArguments().getString("eventId").orEmpty()
        val guestsViewModel = activity.guestsViewModel
        val adapter = AddedGuestsAdapter { contact -> AddGuestsUpdateContactActivity.startForResult(activity, 103, eventId, contact, false) }
        // This replaces the adapter the activity held before, each time the view is created.
        activity.contactAdapter = adapter
        view.findViewById<RecyclerView>(R.id.added_guests_list)!!.apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        val countText = view.findViewById<TextView>(R.id.added_count_text)!!
        // viewLifecycleOwner stops updates once the view is destroyed, so the captured views are
        // not touched after that.
        guestsViewModel.guestCount().observe(viewLifecycleOwner) { state ->
            adapter.contacts().apply { clear(); addAll(guestsViewModel.guestManager().getSelectedContacts()) }
            // The whole list was replaced, so a full refresh is signalled rather than item
            // changes.
            adapter.notifyDataSetChanged()
            countText.text = getString(R.string.add_guests_added, state.count)
        }
        view.findViewById<View>(R.id.send_button)!!.setOnClickListener { guestsViewModel.send() }
        view.findViewById<View>(R.id.add_more_button)!!.setOnClickListener {
            // add keeps this fragment underneath instead of replacing it, and the back-stack entry
            // lets Back return here.
            parentFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragment_container_view, MainFragment::class.java, Bundle().apply { putString("eventId", eventId) })
                addToBackStack("AddGuestsMainFragment")
            }
        }
    }
}

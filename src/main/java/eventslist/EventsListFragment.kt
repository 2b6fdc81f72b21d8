package eventslist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.talrovo.R
import com.talrovo.android.views.event.fragments.EventListMainFragment

/** The My Events tab: the upcoming and past pager of the signed-in user's events. */
class EventsListFragment : Fragment(R.layout.events_list_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            childFragmentManager.commit { add(R.id.events_list_container, EventListMainFragment()) }
        }
    }
}

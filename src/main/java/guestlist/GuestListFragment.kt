/*
 * Loads the event through EventRepository and flattens its guests into one row list: each reply
 * header, in REPLIES order, followed by that reply's guests. RowAdapter reads that shared rows
 * field for counts, view types and binding, and updatePosition searches the same field for a
 * header. showRows is open, so a subclass can change how the adapter is attached. The subscription
 * is cleared with the view.
 */
package guestlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import basefragment.BaseFragment
import com.talrovo.R
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.models.v3.event.guests.RSVP
import com.talrovo.android.models.v3.event.guests.getRsvp
import com.talrovo.android.repositories.EventRepository
import extensions.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject

/**
 * The second tab of ViewEventActivity: the event's guests grouped by their reply, each group under
 * a header. updatePosition scrolls to the header of a reply group.
 */
open class GuestListFragment : BaseFragment() {

    private val eventRepository: EventRepository by inject()
    private val disposables = CompositeDisposable()
    private lateinit var list: RecyclerView
    /**
     * RSVP entries are headers and Guest entries are guest rows; the list stays empty until the
     * event loads, so updatePosition finds nothing before then.
     */
    private var rows: List<Any> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = inflater.inflate(R.layout.fragment_guest_list_tab, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // newInstance always stores the event id, so this throws only for a fragment given other
        // arguments.
        val eventId = requireArguments().getString(ARG_EVENT_ID)!!
        eventRepository.getEventData(eventId).subscribe({ data ->
            rows = groupByReply(data.guestList).flatMap { (reply, guests) -> listOf<Any>(reply) + guests }
            // A new adapter is attached on every emission, since rows was replaced as a whole.
            showRows(RowAdapter())
        }, ErrorHandler).addTo(disposables)
    }

    /** Shows the guests' rows in the list. */
    protected open fun showRows(rows: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        list.adapter = rows
    }

    /** Scrolls to the header of the reply group at [position] (yes, maybe, no, no reply). */
    fun updatePosition(position: Int) {
        // Positions map onto REPLIES: 0 yes, 1 maybe, 2 no, 3 no reply; any other value returns at
        // once.
        val header = REPLIES.getOrNull(position) ?: return
        // Every reply has a header even when its group is empty; with two yes guests and one maybe
        // guest, rows are [YES, g1, g2, MAYBE, g3, NO, NO_REPLY], so position 1 scrolls to index
        // 3.
        val index = rows.indexOf(header)
        if (index >= 0) list.scrollToPosition(index)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose, so the same container can hold new subscriptions if the view
        // is created again.
        disposables.clear()
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        /**
         * Type 1 marks a header and 0 a guest; both get the same plain TextView holder.
         */
        override fun getItemViewType(position: Int) = if (rows[position] is RSVP) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(0, 8, 0, 8) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            when (val row = rows[position]) {
                is RSVP -> {
                    // The header's number counts the guests in rows with that reply, e.g. 2 for a
                    // YES header over two yes guests.
                    text.text = getString(REPLY_TITLES.getValue(row), rows.count { it is Guest && it.getRsvp() == row })
                    text.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Medium)
                }
                is Guest -> text.text = getString(R.string.guest_row, row.name, row.numberOfAdults, row.numberOfKids)
            }
        }
    }

    companion object {
        private const val ARG_EVENT_ID = "eventId"
        private const val ARG_EXTERNAL_LINK_ID = "externalLinkId"

        /** The replies in the order the groups are shown. */
        val REPLIES = listOf(RSVP.YES, RSVP.MAYBE, RSVP.NO, RSVP.NO_REPLY)
        /**
         * getValue in the adapter needs a title for every reply in REPLIES.
         */
        val REPLY_TITLES = mapOf(
            RSVP.YES to R.string.group_yes,
            RSVP.MAYBE to R.string.group_maybe,
            RSVP.NO to R.string.group_no,
            RSVP.NO_REPLY to R.string.group_no_reply,
        )

        /** The guests of each reply, in [REPLIES] order. */
        fun groupByReply(guests: List<Guest>): List<Pair<RSVP, List<Guest>>> =
            REPLIES.map { reply -> reply to guests.filter { it.getRsvp() == reply } }

        /**
         * externalLinkId may be null; the event id is required later by onViewCreated.
         */
        fun newInstance(externalLinkId: String?, eventId: String) = GuestListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EXTERNAL_LINK_ID, externalLinkId)
                putString(ARG_EVENT_ID, eventId)
            }
        }
    }
}

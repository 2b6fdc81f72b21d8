/*
 * Lists the event's message hub below the guest rows of the base guest list. The view model's
 * items and hubs fill two lists, and onViewCreated's observers replace one of them on each
 * emission and redraw HubAdapter. HubAdapter reads both lists through rows, and showRows chains it
 * after the guests' adapter in one ConcatAdapter. Taps on a row call back into the view model, and
 * view-model errors are passed to showToast. The fragment must be built with newInstance so that
 * the event id argument exists before onViewCreated reads it.
 */
package messagehub

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.QMessageHubViewModel
import com.talrovo.android.flows.invitation.messaging.QViewModel
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.models.v3.event.guests.RSVP
import extensions.showToast
import extensions.type
import listitems.HubHeaderItem
import listitems.HubListItem
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * The event screen's messages tab: the guests grouped by reply, then the event's message hub (for a
 * host, messaging the guests of a reply; then the threads that the user is in, newest first, each
 * opening its thread).
 */
class GuestListFragment : guestlist.GuestListFragment(), QViewModel.ContextOwner {
    /**
     * Set in onViewCreated. Any use before that, such as a bind or a tap, throws because the
     * property is not yet initialized.
     */
    private lateinit var viewModel: QMessageHubViewModel
    /**
     * The last list the view model emitted. A Validator in it stands for the reply groups rather
     * than for a single row.
     */
    private var items: List<HubListItem> = emptyList()
    /**
     * The last hubs the view model emitted. They are listed after every item row.
     */
    private var hubs: List<QMessageHub> = emptyList()
    /**
     * This is recomputed on each read, so the count and every bind see the latest two lists. A
     * Validator expands into one row per reply group, and other items pass through unchanged. For
     * example, items [header, Validator of a free legacy event] and two hubs give header, YES, NO,
     * NO_REPLY, hub, hub: six rows.
     */
    private val rows get() = items.flatMap { if (it is Validator) it.categories else listOf(it) } + hubs
    private val adapter = HubAdapter()

    /**
     * The root view must be a RecyclerView, or the cast throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as RecyclerView).adapter = adapter
        super.onViewCreated(view, savedInstanceState)
        // The `!!` throws when the fragment was not made through newInstance.
        viewModel = getViewModel { parametersOf(requireArguments().getString(ARG_EVENT_ID)!!) }
        // Each emission replaces the whole list, so the entire adapter is redrawn rather than
        // single rows.
        viewModel.items.observe(viewLifecycleOwner) { items = it; adapter.notifyDataSetChanged() }
        viewModel.hubs.observe(viewLifecycleOwner) { hubs = it; adapter.notifyDataSetChanged() }
        // The message is a string resource id. Nothing is shown when getContentIfNotHandled gives
        // null.
        viewModel.errors.observe(viewLifecycleOwner) { error -> error.getContentIfNotHandled()?.let { showMessage(it.message) } }
        // Called only after the observers are registered. From here the view model can reach this
        // fragment as its ContextOwner.
        viewModel.attach(this)
    }

    /** The guests' rows come first, the hub's below them. */
    override fun showRows(rows: RecyclerView.Adapter<RecyclerView.ViewHolder>) = super.showRows(ConcatAdapter(rows, adapter))

    /**
     * Null while the fragment is not attached to a context.
     */
    fun viewContext(): Context? = context

    fun handleEventError() = showMessage(R.string.hub_event_error)

    /**
     * Does nothing while detached, because there is then no context to show it with.
     */
    fun showMessage(@StringRes message: Int) {
        context?.showToast(message)
    }

    /**
     * Positions index straight into rows, so the count and each bind must read the same list.
     */
    private inner class HubAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        /**
         * Every row is a plain TextView. Its vertical padding of 8 is in pixels, since setPadding
         * takes pixels.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(0, 8, 0, 8) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView as TextView
            // Holders are recycled and only group-chat hub rows set a long-click. Clearing it here
            // stops a reused view from leaving a group on a long press.
            text.setOnLongClickListener(null)
            when (val row = rows[position]) {
                is HubHeaderItem -> {
                    // With showNewMessage, the title is wrapped in the new-message format.
                    // Otherwise the title is shown alone.
                    text.text = if (row.showNewMessage) getString(R.string.message_new_row, getString(row.title)) else getString(row.title)
                    text.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Medium)
                    // A header is tappable only when it offers a new message. The tap is tracked
                    // before the recipient selection opens.
                    text.setOnClickListener(if (!row.showNewMessage) null else View.OnClickListener {
                        viewModel.trackNewMessageTap(viewModel.eventDetails.value?.event)
                        viewModel.openRecipientSelection()
                    })
                }
                is Pair<*, *> -> {
                    // These pairs come from Validator.categories. The second value is the shown
                    // label, and the first is the reply passed on.
                    text.text = row.second as String
                    text.setOnClickListener { viewModel.onRsvpCategorySelected(row.first as RSVP) }
                }
                is QMessageHub -> {
                    // A hub with no message stub is shown with an empty string in its place.
                    text.text = getString(R.string.message_hub_row, row.groupName, row.messageStub.orEmpty())
                    text.setOnClickListener { viewModel.openHub(row) }
                    // Only group chats can be left. Returning true consumes the long press.
                    if (row.type() == QMessageType.GROUP_CHAT) text.setOnLongClickListener { viewModel.leaveGroup(row); true }
                }
            }
        }
    }

    companion object {
        private const val ARG_EVENT_ID = "eventId"
        private const val ARG_EXTERNAL_LINK_ID = "externalLinkId"

        /**
         * Both values go into the arguments. The event id is required, and the link id may be
         * null.
         */
        fun newInstance(externalLinkId: String?, eventId: String) = GuestListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EXTERNAL_LINK_ID, externalLinkId)
                putString(ARG_EVENT_ID, eventId)
            }
        }
    }
}

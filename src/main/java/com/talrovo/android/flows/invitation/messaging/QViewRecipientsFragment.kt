/*
 * Lists guests in rows of an avatar and a checkable name, fed by a recipients view model. The
 * public fields and setters must be set before the view is created, because onViewCreated copies
 * category, pollVote and a derived isOrdered into the view model; participantsMode and editable
 * are read at each bind instead. Each list the view model publishes is shown and counted into the
 * host activity's tab header for a category page. For a page marked selectCategory, all its guests
 * are selected once. Searching sets the query and reloads.
 */
package com.talrovo.android.flows.invitation.messaging

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.android.di.getKoinViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import com.talrovo.android.flows.invitation.messaging.model.avatar.toAvatarData
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.widgets.AvatarWidget
import extensions.dpToPx
import extensions.setVisible
import guestfilter.GuestSearchEvent
import views.QRecipientsView
import voting.PollVote
import x3.FragmentQViewRecipientsBinding

/**
 * An event's guests as recipients: the members of the open thread (participants), an RSVP category
 * to pick from (category), or the guests who voted for an option of a poll (pollVote). Guests can be
 * picked while it is editable. Placed in a screen's layout (no arguments), it loads that screen's own
 * recipients view model, the one that the screen reads the recipients from.
 */
class QViewRecipientsFragment : Fragment(), QRecipientsView {
  private lateinit var binding: FragmentQViewRecipientsBinding
  lateinit var recipientsViewModel: QRecipientsViewModel
  private val adapter = RecipientsAdapter()
  private lateinit var eventId: String
  /**
   * When true, rows show no checkbox and taps do not change the selection.
   */
  private var participantsMode = false
  private var editable = true
  var showHeader = true
  var showSearch = false
  var pollVote: PollVote? = null
  var category: String? = null
  /**
   * A one-shot flag, cleared when the first list is delivered.
   */
  var selectCategory = false

  fun setParticipantsMode(participantsMode: Boolean) {
    this.participantsMode = participantsMode
  }

  fun setEditable(editable: Boolean) {
    this.editable = editable
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentQViewRecipientsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The bundle's id wins. Without arguments, the activity intent's eventId extra is tried, then
    // event_id, and the !! throws if neither is there.
    eventId = arguments?.getString(KEY_EVENT_ID) ?: requireActivity().intent.run { getStringExtra("eventId") ?: getStringExtra("event_id")!! }
    // With arguments the fragment gets a view model of its own; without them it shares the
    // activity's.
    recipientsViewModel = if (arguments != null) getViewModel { parametersOf(eventId) } else requireActivity().getKoinViewModel(eventId)
    recipientsViewModel.rsvpCategory = category
    recipientsViewModel.widgetSelection = pollVote
    // Ordered only for the plain recipient list: a pager page sets showHeader to false and sets a
    // category, so it is never ordered.
    recipientsViewModel.isOrdered = showHeader && !participantsMode && category == null
    binding.recipientsList.layoutManager = LinearLayoutManager(requireContext())
    binding.recipientsList.adapter = adapter
    binding.recipientsSearch.setVisible(showSearch)
    // Other search events are ignored; a search term is cast to String, set as the query, and the
    // list is reloaded.
    binding.recipientsSearch.actionSubject.subscribe { (event, term) ->
      if (event == GuestSearchEvent.SEARCH_TERM.name) {
        recipientsViewModel.searchQuery = term as String
        recipientsViewModel.loadRecipients()
      }
    }
    recipientsViewModel.guestListLiveData.observe(viewLifecycleOwner) { guests ->
      showGuests(guests)
      // The count is the size of the list as delivered, and the tab header is updated only when
      // the activity is a QSelectRecipientsActivity.
      category?.let { (activity as? QSelectRecipientsActivity)?.updateTabHeaders(it, guests.size) }
      if (selectCategory) {
        // Cleared before selecting, so a list published again after the selection does not select
        // everything a second time.
        selectCategory = false
        recipientsViewModel.selectAllGuests(true)
      }
    }
    recipientsViewModel.attach(this)
  }

  override fun showGuests(guests: List<Guest>) {
    adapter.guests = guests
    adapter.notifyDataSetChanged()
  }

  override fun showToast(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

  override fun showMessageTypeChooser() = QGroupMessageChoiceActivity.start(context, eventId)

  private inner class RecipientsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var guests: List<Guest> = emptyList()

    override fun getItemCount() = guests.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // The avatar is 40dp square, and the name takes the rest of the row through its weight of 1.
      // onBindViewHolder relies on the avatar being child 0 and the name child 1.
      val size = parent.context.dpToPx(40f).toInt()
      val row = LinearLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 12, 24, 12)
        addView(AvatarWidget(parent.context), LinearLayout.LayoutParams(size, size))
        addView(CheckedTextView(parent.context).apply { setPadding(24, 0, 0, 0) },
          LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
      }
      return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val guest = guests[position]
      val row = holder.itemView as LinearLayout
      val avatar = row.getChildAt(0) as AvatarWidget
      // Section header rows have no avatar and a bold name.
      avatar.setVisible(!guest.isListSectionHeader)
      if (!guest.isListSectionHeader) avatar.setAvatarData(guest.toAvatarData())
      (row.getChildAt(1) as CheckedTextView).run {
        text = guest.name
        setTypeface(null, if (guest.isListSectionHeader) Typeface.BOLD else Typeface.NORMAL)
        isChecked = guest.isSelected
        // The checkbox drawable is set only while rows can be picked.
        if (editable && !participantsMode) {
          setCheckMarkDrawable(if (guest.isSelected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background)
        }
      }
      row.setOnClickListener {
        // bindingAdapterPosition is read at tap time, so the position passed on is current even if
        // rows moved after the bind.
        if (editable && !participantsMode) recipientsViewModel.toggleGuestSelection(guest, holder.bindingAdapterPosition)
      }
    }
  }

  companion object {
    private const val KEY_EVENT_ID = "eventId"

    fun newInstance(eventId: String) = QViewRecipientsFragment().apply {
      arguments = Bundle().apply { putString(KEY_EVENT_ID, eventId) }
    }
  }
}

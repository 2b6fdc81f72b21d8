/*
 * Shows the guests as a single row of chips through an AsyncListDiffer, and uses the marker item's
 * search view for input. Text views are made for ordinary guests; the marker gets a
 * GuestListSearchArea whose actions are forwarded to filterEvents and whose focus calls
 * onMarkerFocus. Tapping a chip toggles its guest's isSelected flag in place and rebinds that row,
 * which switches the text between bold and normal. dispose must be called when the adapter is no
 * longer used, because it ends the search subscriptions.
 */
package chips

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.widgets.GuestListSearchArea
import io.reactivex.disposables.CompositeDisposable

/**
 * The picked recipients as chips in one row: the "To:" label, a chip per guest or whole category, and
 * last the search field (the marker), whose search terms and delete presses come out as filterEvents.
 * A tapped chip is marked, so that delete removes it.
 */
class ChipAdapter(
    private val layoutManager: LinearLayoutManager,
    private val onMarkerFocus: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Posted from the search area's subject, so the value can be set from any thread.
     */
    private val events = MutableLiveData<Pair<String, Any>>()
    val filterEvents: LiveData<Pair<String, Any>> = events
    private val disposables = CompositeDisposable()

    val mDiffer = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Guest>() {
        // Identity combines id, name and marker flag, so a guest renamed under the same id is
        // treated as a new item.
        override fun areItemsTheSame(oldItem: Guest, newItem: Guest) =
            oldItem.guestId == newItem.guestId && oldItem.name == newItem.name && oldItem.isMarker == newItem.isMarker
        // Selection is compared as well, so a change in isSelected alone counts as changed
        // content.
        override fun areContentsTheSame(oldItem: Guest, newItem: Guest) = oldItem == newItem && oldItem.isSelected == newItem.isSelected
    })

    /**
     * The scroll runs only after the diff has been applied, so it goes to the last item of the new
     * list.
     */
    fun submitGuests(guests: List<Guest>) =
        mDiffer.submitList(guests) { layoutManager.scrollToPosition(guests.size - 1) }

    fun findPosition(guest: Guest) = mDiffer.currentList.indexOf(guest)

    /**
     * After dispose, the composite disposes at once any subscription added later by a newly
     * created marker view.
     */
    fun dispose() = disposables.dispose()

    override fun getItemCount() = mDiffer.currentList.size

    /**
     * The marker flag alone picks the view type, so the view is made by onCreateViewHolder
     * according to this flag.
     */
    override fun getItemViewType(position: Int) = if (mDiffer.currentList[position].isMarker) MARKER else CHIP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == MARKER) {
            GuestListSearchArea(parent.context).also { search ->
                disposables.add(search.actionSubject.subscribe { events.postValue(it) })
                search.setOnFocusChangeListener { _, focused -> if (focused) onMarkerFocus() }
            }
        } else {
            TextView(parent.context).apply { setPadding(16, 8, 16, 8) }
        }
        // Items are sized to their content so that the chips sit side by side in the row.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val guest = mDiffer.currentList[position]
        // A view that is not a TextView returns here, so it gets no text and no click handling.
        val chip = holder.itemView as? TextView ?: return
        chip.text = guest.name
        // Section headers stay in normal type even while they are selected.
        chip.setTypeface(null, if (guest.isSelected && !guest.isListSectionHeader) Typeface.BOLD else Typeface.NORMAL)
        chip.setOnClickListener {
            if (!guest.isListSectionHeader) {
                // Toggles the flag on the guest in the current list itself, without submitting a
                // new list, then redraws only that position.
                guest.isSelected = !guest.isSelected
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    companion object {
        private const val CHIP = 0
        private const val MARKER = 1
    }
}

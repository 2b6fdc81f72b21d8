/*
 * Shows grouped event types in one flat list. Each group takes a header row with its title,
 * followed by one checkable row per item, and rows maps each list position to its group and child.
 * Taps are not applied here: a child row reports the state it should take to the listener given to
 * setOnChildClickListener. scrollToGroup works only once the adapter is attached to a RecyclerView
 * with a LinearLayoutManager.
 */
package eventtype

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.android.models.v3.gallery.NavigationCategoryResponseMessage.Category
import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup

/** The event types by group: each group's title, then its types; a tap on a type goes to the child click listener. */
class EventTypeAdapter(context: Context, val groups: List<SingleCheckExpandableGroup>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var recyclerView: RecyclerView? = null
    /**
     * Gets the tapped view, the checked state the row should take, its group and the child index
     * within that group; unset, taps do nothing. Nothing in the adapter changes a Category's
     * checked state.
     */
    private var childClickListener: ((View, Boolean, SingleCheckExpandableGroup, Int) -> Unit)? = null

    /** Each row as (group index, child index), -1 for a group's title. */
    private val rows: List<Pair<Int, Int>> =
        groups.flatMapIndexed { group, it -> listOf(group to -1) + it.items.indices.map { child -> group to child } }

    fun setOnChildClickListener(listener: (View, Boolean, SingleCheckExpandableGroup, Int) -> Unit) {
        childClickListener = listener
    }

    /**
     * Puts the group's header at the top, e.g. with groups of 2 and 3 items, rows run
     * (0,-1),(0,0),(0,1),(1,-1)… so group 1's header is position 3.
     */
    fun scrollToGroup(index: Int) {
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(rows.indexOf(index to -1), 0)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = rows.size

    /**
     * 0 marks a header row and 1 an item row; onCreateViewHolder picks the layout by it.
     */
    override fun getItemViewType(position: Int) = if (rows[position].second < 0) 0 else 1

    /**
     * The header layout's root must be a TextView and the item layout's a CheckedTextView, since
     * onBindViewHolder casts them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        inflater.inflate(if (viewType == 0) R.layout.item_event_type_group else R.layout.item_event_type, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (groupIndex, child) = rows[position]
        val group = groups[groupIndex]
        if (child < 0) {
            (holder.itemView as TextView).text = group.title
            return
        }
        // Every item of a group must be a Category, or this cast throws.
        val category = group.items[child] as Category
        val view = holder.itemView as CheckedTextView
        view.text = category.title
        view.isChecked = category.checked
        // checked is read when the tap happens, so the listener gets the opposite of the state
        // current then.
        view.setOnClickListener { childClickListener?.invoke(it, !category.checked, group, child) }
    }
}

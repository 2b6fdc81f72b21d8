/*
 * Shows time zones as checkable text rows and keeps one selected zone in the public field, which
 * the caller sets at construction and reads back later. Each bind checks the row whose id matches
 * the selection, and a tap replaces the selection, then rebinds all rows so the old check clears.
 */
package timezone

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.android.models.tz.TimeZone

/** The time zone list; a tap selects one zone, [selectedTimeZone] starting at the given one. */
class TimeZoneAdapter(var selectedTimeZone: TimeZone?) :
    ListAdapter<TimeZone, TimeZoneAdapter.Holder>(object : DiffUtil.ItemCallback<TimeZone>() {
        /**
         * Rows count as the same zone when their ids match, so a new filtered list keeps those
         * rows and rebinds only the ones whose contents differ by equals.
         */
        override fun areItemsTheSame(oldItem: TimeZone, newItem: TimeZone) = oldItem.timezoneId == newItem.timezoneId
        override fun areContentsTheSame(oldItem: TimeZone, newItem: TimeZone) = oldItem == newItem
    }) {

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_time_zone, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val zone = getItem(position)
        /**
         * The two spaces separate the name from the offset, e.g. "Eastern Standard Time
         * (America/New York)  UTC-05:00".
         */
        holder.view.text = "${zone.timezoneDisplayName}  UTC${zone.utcOffset}"
        /**
         * A null selection leaves every row unchecked.
         */
        holder.view.isChecked = zone.timezoneId == selectedTimeZone?.timezoneId
        holder.view.setOnClickListener {
            selectedTimeZone = zone
            // Every row is rebound, because the row that was checked before can be anywhere in the
            // list.
            notifyDataSetChanged()
        }
    }
}

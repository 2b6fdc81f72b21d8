package f8

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that knows its item. */
open class ViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    private var item: T? = null

    fun item(): T? = item

    fun bind(value: T) {
        item = value
    }
}

/** An adapter whose rows report their taps to a listener. */
abstract class ItemAdapter<T> : RecyclerView.Adapter<ViewHolder<T>>() {
    interface Listener<T> {
        fun onItemClick(holder: ViewHolder<T>, view: View)
    }

    protected var itemListener: Listener<T>? = null

    fun setListener(listener: Listener<T>) {
        itemListener = listener
    }
}

package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list adapter of items of type [T] whose rows report their clicks to one listener. */
abstract class ItemAdapter<T> : RecyclerView.Adapter<ItemViewHolder<T>>() {

    interface OnItemClickListener<T> {
        fun onItemClick(holder: ItemViewHolder<T>, view: View)
    }

    protected val items = mutableListOf<T>()
    private var listener: OnItemClickListener<T>? = null

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.listener = listener
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemViewHolder<T>, position: Int) {
        holder.item = items[position]
        holder.itemView.setOnClickListener { listener?.onItemClick(holder, it) }
        onBind(holder, items[position])
    }

    protected abstract fun onBind(holder: ItemViewHolder<T>, item: T)
}

/** A row of an [ItemAdapter], holding the item it shows. */
open class ItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    var item: T? = null
}

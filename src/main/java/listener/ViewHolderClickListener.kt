package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Told of a tap on a list row, with the row's holder. */
interface ViewHolderClickListener {
    fun onViewHolderClick(viewHolder: RecyclerView.ViewHolder, view: View)
}

package listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Told of a tap on a category row, with the row's holder. */
interface CategoryClickListener {
    fun onCategoryClick(holder: RecyclerView.ViewHolder, source: View)
}

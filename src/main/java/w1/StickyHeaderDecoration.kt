package w1

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** What a list tells its sticky header: the header text of the row at a position. */
interface StickyHeaderAdapter {
    fun getHeaderText(position: Int): String
}

/** Keeps the header (e.g. the first letter) of the top row drawn over the list's top edge. */
class StickyHeaderDecoration(private val adapter: StickyHeaderAdapter) : RecyclerView.ItemDecoration() {
    private val band = Paint().apply { color = Color.rgb(238, 238, 238) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(33, 33, 33); textSize = 36f }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        val height = text.textSize * 1.6f
        c.drawRect(0f, 0f, parent.width.toFloat(), height, band)
        c.drawText(adapter.getHeaderText(position), 24f, text.textSize * 1.15f, text)
    }
}

package i8

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talrovo.R

/** One option of a poll that the guest can tap to vote for. */
class PollOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.poll_padding_vertical)
        setPadding(padding, padding, padding, padding)
    }

    fun setOption(label: String) {
        text = label
    }
}

/*
 * A horizontal row showing a poll option's title, which takes the spare width, and its vote count
 * to the right. The setters either store values in fields or update the two child views directly.
 * setCurrentUsersVote marks the row selected and bolds the title.
 */
package i8

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.talrovo.R
import voting.PollVote

/** One option of a poll with its votes: the title, the count and whether it holds the user's vote. */
class PollVoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Width 0 with weight 1 lets the title fill whatever the count view leaves.
     */
    private val titleView = TextView(context).apply { layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f) }
    private val countView = TextView(context)
    private var eventId: String? = null
    private var vote: PollVote? = null
    private var optionName: String? = null
    private var voteCount = 0
    private var voteLimit: Int? = null
    private var enableViewVoters = false

    init {
        orientation = HORIZONTAL
        addView(titleView)
        addView(countView)
    }

    fun setEventId(eventId: String) { this.eventId = eventId }

    fun setEnableViewVoters(enabled: Boolean) { enableViewVoters = enabled }

    fun setTitle(title: String?) { titleView.text = title }

    fun setVoteCount(count: Int) {
        voteCount = count
        // Picks the plural form for count and formats count into it, e.g. 1 uses the singular form
        // with "1".
        countView.text = resources.getQuantityString(R.plurals.poll_votes, count, count)
    }

    fun setVoteLimit(limit: Int?) { voteLimit = limit }

    fun setCurrentUsersVote(isUsersVote: Boolean) {
        // Selection lets state-list backgrounds on this row show the user's vote.
        isSelected = isUsersVote
        // A null typeface keeps the default family, so only the style changes.
        titleView.setTypeface(null, if (isUsersVote) Typeface.BOLD else Typeface.NORMAL)
    }

    fun setOptionName(name: String?) { optionName = name }

    fun setVote(vote: PollVote) { this.vote = vote }
}

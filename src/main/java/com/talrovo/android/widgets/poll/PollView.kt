/*
 * Renders a poll either as selectable options or as per-option results, and reports the user's
 * actions through pollSubject as key/value pairs. bind must run first: it stores the event,
 * content, ids and voter flag, then shows results if the user created the poll or already appears
 * in votesByUser, and options otherwise. A tapped option reaches onClick through the tag set in
 * renderOptions. Re-tapping the current vote shows results; any other option emits "poll_vote" and
 * disables the option views. The change-vote button returns to options, and the delete button,
 * wired only for the host, emits "delete_poll".
 */
package com.talrovo.android.widgets.poll

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.setVisible
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.Widget
import com.talrovo.android.flows.invitation.messaging.model.WidgetContent
import i8.PollOptionView
import voting.PollVote
import i8.PollVoteView
import kotlin.Pair
import kotlin.collections.toMap
import com.jakewharton.rxrelay2.PublishRelay
import x3.PollViewBinding

/**
 * Custom view helper for handling the view content for polls.
 *
 */
class PollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr),
        View.OnClickListener {

  /**
   * Exposes the view itself rather than a separate root.
   */
  val containerView: View?
    get() = this

  // Subject outputs the poll actions: Pair<String, Any>
  // Key values: [[poll_vote]], [[delete_poll]]
  var pollSubject = PublishRelay.create<Pair<String, Any>>()

  private var widgetContent: WidgetContent? = null
  private var widgetId: String? = null
  private var userId: String? = null
  private var showVoters: Boolean = false
  private var isHost = false
  /**
   * lateinit, so renderResults must not run before bind has set it.
   */
  private lateinit var eventId: String

  /**
   * Dimensions are truncated to whole pixels by toInt.
   */
  private val paddingHorizontal: Int = context.resources.getDimension(R.dimen.poll_padding_horizontal).toInt()
  private val paddingVertical: Int = context.resources.getDimension(R.dimen.poll_padding_vertical).toInt()
  private val verticalMargin: Int = context.resources.getDimension(R.dimen.poll_vertical_margin).toInt()
  private val layoutInflater: LayoutInflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
  /**
   * Attaches the inflated layout to this view, so its children live inside this ConstraintLayout.
   */
  private val binding: PollViewBinding = PollViewBinding.inflate(layoutInflater, this, true)

  init {
    setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    // Registered once here rather than in bind, so repeated binds do not stack listeners.
    binding.pollChangeVoteButton.setOnClickListener { onChangeVoteClick(it) }
  }

  // Initial Render State - Display a list of options to the user.
  private fun renderOptions() {
    // Clearing first keeps re-renders from duplicating rows.
    binding.pollOptionsContainer.removeAllViews()

    widgetContent?.options?.entries?.forEach { (key, label) ->
      val pollOptionView = (PollOptionView(context).apply {
        setOption(label)
        setOnClickListener(this@PollView)
        // onClick reads this tag back to learn which option key was chosen.
        tag = key
      })

      binding.pollOptionsContainer.addView(pollOptionView)
      // Must follow addView, and the cast requires the container to hand out LinearLayout params.
      setMarginToOptionView(pollOptionView)
    }

    binding.pollChangeVoteButton.setVisible(false)
    binding.pollProgressBar.setVisible(false)
  }

  // Results Render State - Display results to the user.
  private fun renderResults() {
    binding.pollOptionsContainer.removeAllViews()

    // Rows come from voteCount, so an option with no voteCount entry gets no result row.
    widgetContent?.voteCount?.entries?.forEach { (key, count) ->
      val optionView = (PollVoteView(context)
          .apply {
            setEventId(this@PollView.eventId)

            // Hosts should always be true (viewVoters)
            setEnableViewVoters(showVoters || isHost)
            setTitle(widgetContent?.options?.get(key))
            setVoteCount(count.toInt())
            setVoteLimit(widgetContent?.votesByUser?.size)
            // Highlighted only when votesByOption[key][userId] is true; a missing map or entry
            // yields false.
            setCurrentUsersVote(widgetContent?.votesByOption?.get(key)?.get(userId) == true)
            setOptionName(widgetContent?.options?.get(key))
            setVote(PollVote(widgetId, key))
          })

      binding.pollOptionsContainer.addView(optionView)
      setMarginToOptionView(optionView)
    }

    // The host never sees the change-vote button.
    binding.pollChangeVoteButton.setVisible(!isHost)
    binding.pollProgressBar.setVisible(false)
  }

  private fun showDeleteButton() {
    // For guests the delete button's visibility is left unchanged here.
    if (isHost) {
      binding.pollDeleteButton.apply {
        setVisible(true)
        setOnClickListener { onDeleteClick(it) }
      }
    }
  }

  private fun makeOptionsImmutable() {
    // Replace the collections with immutable copies
    widgetContent?.options?.run {
      widgetContent!!.options = toMap()
    }
    widgetContent?.voteCount?.run {
      widgetContent!!.voteCount = toMap()
    }
  }

  private fun setMarginToOptionView(view: View) {
    view.layoutParams =
        (view.layoutParams as LinearLayout.LayoutParams).apply { topMargin = verticalMargin }
  }

  /**
   * Entry point for binding logic.
   */
  fun bind(
    eventId: String,
    data: Widget,
    widgetId: String,
    showVoters: Boolean,
    userId: String
  ) {

    // Bind state outside
    this.eventId = eventId
    // Each bind replaces all stored state from the previous bind.
    this.widgetContent = data.content
    this.widgetId = widgetId
    this.userId = userId
    this.showVoters = showVoters

    // Make all collections Immutable
    makeOptionsImmutable()

    // Check if current user is Host
    isHost = (userId == data.createdBy)

    // Only if Guest, and needs to vote
    val currentUserHasAlreadyVoted = widgetContent!!.votesByUser.containsKey(userId) == true
    // A host with no votes still sees results; a guest whose id is a key in votesByUser also does.
    if (isHost || currentUserHasAlreadyVoted) {
      renderResults()
    } else {
      renderOptions()
    }

    with(widgetContent!!) {
      binding.pollQuestion.text = question
      binding.pollTitle.text = context.getString(if (isHost) R.string.poll_title_host else R.string.poll_title_guest)
    }

    // Runs after isHost is known, since the button is wired only for the host.
    showDeleteButton()
  }

  override fun onClick(view: View?) {
    // Views without a String tag end the click with no effect.
    val key = view?.tag as? String ?: return
    // Only renderOptions and renderResults hide this again, so after sending a vote it stays
    // visible until a later bind.
    binding.pollProgressBar.setVisible(true)

    // Identify current vote and toggle
    val currentUserVote = widgetContent?.votesByUser?.get(this@PollView.userId)

    // Toggle Vote, display result
    if (currentUserVote == key) {
      // A user who voted "a" and taps "a" gets results without emitting anything.
      renderResults()
    } else {
      // Updated counts are expected through a later bind rather than from this view.
      pollSubject.accept(Pair("poll_vote", PollVote(widgetId, key)))

      // Disable all options while the vote is sent
      with(binding.pollOptionsContainer) {
        0.rangeTo(this.childCount).forEach { getChildAt(it)?.isEnabled = false }
      }
    }
  }

  private fun onChangeVoteClick(view: View) {
    renderOptions()
  }

  private fun onDeleteClick(view: View) {
    // Nothing is emitted while widgetId is null.
    widgetId?.let { pollSubject.accept(Pair("delete_poll", it)) }
  }
}

/*
 * Shows one message thread in a bottom-anchored list with a composer, backed by a view model
 * chosen from the thread's message type. onViewCreated reads the arguments, picks the view model,
 * wires the list and the send button, and observes messages and state; only then does it attach
 * itself to the view model. Sending disables the button and clears the input, and hideSendProgress
 * or showSendFailure turn the button back on. Poll messages render as PollView rows whose votes
 * and deletes go back to the same view model; other messages render as plain text rows.
 */
package com.talrovo.android.flows.invitation.messaging

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.QConstants
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.flows.invitation.messaging.model.QPartyLineMessage
import com.talrovo.android.widgets.poll.PollView
import extensions.setVisible
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import voting.PollVote
import x3.FragmentQMessagesBinding

/**
 * A thread's messages and its composer. One-to-one and group threads send through the chat view
 * model, broadcasts through the broadcast one; a blank message is not sent.
 */
class QMessageFragment : Fragment(), QViewModel.ContextOwner {
  private lateinit var binding: FragmentQMessagesBinding
  private lateinit var viewModel: QMessageViewModel
  private val adapter = MessagesAdapter()

  /**
   * Null while the fragment is not attached to a context.
   */
  val viewContext: Context? get() = context

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentQMessagesBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val arguments = requireArguments()
    val eventId = arguments.getString(KEY_EVENT_ID)!!
    val messageType = arguments.getSerializable(KEY_MESSAGE_TYPE) as QMessageType
    // Only ONE_TO_ONE and GROUP_CHAT use the chat view model; every other type gets the broadcast
    // one, and both are given the event id.
    viewModel = when (messageType) {
      QMessageType.ONE_TO_ONE, QMessageType.GROUP_CHAT -> getViewModel<QChatMessageViewModel> { parametersOf(eventId) }
      else -> getViewModel<QBroadcastMessageViewModel> { parametersOf(eventId) }
    }
    // stackFromEnd keeps a short thread at the bottom of the list, next to the composer.
    binding.messagesList.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
    binding.messagesList.adapter = adapter
    // The default is a string resource id, and -1 means none. It fills the input only on first
    // creation, so a restored draft is not overwritten.
    arguments.getInt(KEY_DEFAULT_MESSAGE, -1).takeIf { it != -1 && savedInstanceState == null }?.let {
      binding.messageInput.setText(it)
    }
    binding.sendButton.setOnClickListener {
      val message = binding.messageInput.text.toString()
      // Whitespace-only input is ignored; any other text is sent as typed, untrimmed.
      if (message.isNotBlank()) {
        // Stays disabled until hideSendProgress or showSendFailure runs.
        binding.sendButton.isEnabled = false
        binding.messageInput.setText("")
        viewModel.sendMessage(message)
      }
    }
    viewModel.messages.observe(viewLifecycleOwner) { showMessages(it) }
    viewModel.state.observe(viewLifecycleOwner) { state ->
      binding.stateMessage.text = state.message
      // The state line is hidden when its message is null or empty, and a cancelled thread takes
      // no more input.
      binding.stateMessage.setVisible(!state.message.isNullOrEmpty())
      binding.messageInput.isEnabled = !state.isCancelled
    }
    viewModel.attachView(this, messageType)
  }

  fun showMessages(messages: List<QPartyLineMessage>) {
    // A poll's message shows once its widget has loaded, and no longer once the poll is deleted.
    adapter.messages = messages.filter { it.widgetId == null || it.widget?.recentlyDeleted == false }
    adapter.notifyDataSetChanged()
    // Jumps to the newest message after every update, even when the user had scrolled up.
    if (adapter.messages.isNotEmpty()) binding.messagesList.scrollToPosition(adapter.messages.size - 1)
  }

  fun renderHeader() {
    adapter.notifyDataSetChanged()
  }

  fun hideSendProgress() {
    binding.sendButton.isEnabled = true
  }

  /** Gives the unsent message back to the composer and says why it was not sent. */
  fun showSendFailure(message: String, error: String) {
    binding.sendButton.isEnabled = true
    // The failed text replaces whatever is in the input; an empty error restores the text without
    // a toast.
    binding.messageInput.setText(message)
    if (error.isNotEmpty()) Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
  }

  fun leaveGroup() = viewModel.leaveGroup()

  fun openCreatePoll() = viewModel.openCreatePoll()

  fun renameGroup() {
    val input = EditText(requireContext()).apply { setHint(R.string.message_group_name_hint) }
    // The name is trimmed of surrounding spaces before it reaches the view model.
    AlertDialog.Builder(requireContext())
      .setTitle(R.string.message_menu_rename_group)
      .setView(input)
      .setPositiveButton(R.string.ok) { _, _ -> viewModel.renameGroup(input.text.toString().trim()) }
      .show()
  }

  private inner class MessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var messages: List<QPartyLineMessage> = emptyList()

    override fun getItemCount() = messages.size

    /**
     * Any message with a loaded widget is a poll row; the rest are text rows.
     */
    override fun getItemViewType(position: Int) = if (messages[position].widget != null) VIEW_TYPE_POLL else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // The subscription is made once per created view. An action of poll_vote carries a PollVote;
      // any other action is taken as a delete, with its value as the poll id.
      val view = if (viewType == VIEW_TYPE_POLL) PollView(parent.context).apply {
        // The poll's vote and delete go to the thread's view model.
        pollSubject.subscribe { (action, value) ->
          if (action == "poll_vote") viewModel.voteOnPoll(value as PollVote) else viewModel.deletePoll(value as String)
        }
      } else TextView(parent.context).apply { setPadding(24, 12, 24, 12) }
      view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val message = messages[position]
      // Poll rows bind with the event id, the widget, its id, whether it is public, and the
      // current user id or an empty one, then return before the text row code.
      message.widget?.let {
        (holder.itemView as PollView).bind(requireArguments().getString(KEY_EVENT_ID)!!, it, message.widgetId!!, !it.isPrivate, message.currentUserId.orEmpty())
        return
      }
      (holder.itemView as TextView).run {
        // Both ids must match and createdBy must be non-null, so a message where both are null is
        // not shown as outgoing.
        val outgoing = message.createdBy != null && message.createdBy == message.currentUserId
        // Timestamp rows are centered and show the time relative to now; the user's own messages
        // sit at the end, and others at the start.
        gravity = when {
          message.type == QConstants.MESSAGE_TYPE_TIMESTAMP -> Gravity.CENTER
          outgoing -> Gravity.END
          else -> Gravity.START
        }
        text = if (message.type == QConstants.MESSAGE_TYPE_TIMESTAMP) {
          DateUtils.getRelativeTimeSpanString(message.createdAt)
        } else {
          message.message
        }
      }
    }
  }

  companion object {
    private const val KEY_EVENT_ID = "eventId"
    private const val KEY_MESSAGE_TYPE = "messageType"
    private const val KEY_RECIPIENT_COUNT = "recipientCount"
    private const val KEY_DEFAULT_MESSAGE = "defaultMessage"
    private const val VIEW_TYPE_POLL = 1

    /**
     * Pass -1 as defaultMessage for an empty composer.
     */
    fun newInstance(eventId: String, messageType: QMessageType, recipientCount: Int, defaultMessage: Int) =
      QMessageFragment().apply {
        arguments = Bundle().apply {
          putString(KEY_EVENT_ID, eventId)
          putSerializable(KEY_MESSAGE_TYPE, messageType)
          putInt(KEY_RECIPIENT_COUNT, recipientCount)
          putInt(KEY_DEFAULT_MESSAGE, defaultMessage)
        }
      }
  }
}

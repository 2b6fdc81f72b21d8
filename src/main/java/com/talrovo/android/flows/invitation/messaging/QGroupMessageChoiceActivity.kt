/*
 * Screen where the user chooses between broadcasting a message and starting a group chat for one
 * event. onCreate inflates the layout, reads the event id extra, gets the view model from Koin
 * with that id, and wires the broadcast button. The view model then calls either
 * showGroupChatOption or showGroupChatDisabled to reveal one of the two group chat views. Launch
 * the screen through start so the event id extra is set.
 */
package com.talrovo.android.flows.invitation.messaging

import base.BaseActivity
import a4.EventParams
import a8.ProgressHolder
import a8.ProgressOwner
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import extensions.setVisible
import com.talrovo.R
import com.talrovo.android.di.getKoinViewModel
import x3.ActivityQGroupMessageChoiceBinding

class QGroupMessageChoiceActivity : BaseActivity(), ProgressOwner, QViewModel.ContextOwner {

  private lateinit var binding: ActivityQGroupMessageChoiceBinding
  private lateinit var viewModel: QGroupMessageChoiceViewModel
  /**
   * Lazy, so binding must be assigned in onCreate before the progress bar is first used.
   */
  override val progressHolder: ProgressHolder by lazy { ProgressHolder(binding.progressBar) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_q_group_message_choice)
    setupToolbar(binding.qMessageChoiceToolbar)
    // The extra is required here, and start always sets it.
    val eventId = intent.getStringExtra("event_id")!!
    viewModel = getKoinViewModel(EventParams(eventId = eventId))
    binding.qMessageChoiceBroadcast.setOnClickListener { viewModel.broadcastMessage() }
  }

  fun showGroupChatOption() {
    binding.qMessageChoiceGroupChat.setVisible(true)
    binding.qMessageChoiceGroupChat.setOnClickListener { viewModel.startGroupChat() }
  }

  fun showGroupChatDisabled() {
    binding.qMessageChoiceGroupChatDisabled.setVisible(true)
  }

  override fun getContext(): Context = this

  companion object {

    fun start(context: Context?, eventId: String) {
      if (context != null) {
        Intent(context, QGroupMessageChoiceActivity::class.java).apply {
          putExtra("event_id", eventId)
          context.startActivity(this)
        }
      }
    }
  }
}

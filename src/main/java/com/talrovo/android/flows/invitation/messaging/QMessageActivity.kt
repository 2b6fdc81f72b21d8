/*
 * Hosts a message thread screen for one event, opened through start() with the thread type, host
 * flag, event id and an optional default message id packed into intent extras. onCreate unpacks
 * those extras and obtains two view models keyed by the event id. It then waits for the recipients
 * view model's guest list, and on the first non-empty list it adds the message fragment and fills
 * the participants header. The options menu is picked from the thread type, and the checkmarks on
 * its mute and snooze items are kept in step with the notifications view model.
 */
package com.talrovo.android.flows.invitation.messaging

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.talrovo.R
import com.talrovo.android.di.getKoinViewModel
import com.talrovo.android.flows.invitation.messaging.model.QMessageType
import com.talrovo.android.flows.invitation.messaging.model.avatar.toAvatarData
import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.widgets.StackedAvatarWidget.StackedAvatarData
import x3.ActivityQMessagesBinding
import androidx.lifecycle.Observer
import extensions.setVisible
import org.koin.android.ext.android.inject

class QMessageActivity : BaseActivity(), QMessageView {
  private lateinit var binding: ActivityQMessagesBinding

  override fun getViewContext(): Context = this

  private lateinit var messageType: QMessageType
  private lateinit var eventId: String
  private var isHost = false
  /**
   * Read lazily from the intent on first use; it is -1 when no message id was passed, since a
   * missing or null extra makes getIntExtra fall back to its default.
   */
  private val defaultMessage by lazy { intent.getIntExtra(KEY_MESSAGE, -1) }

  private lateinit var recipientsViewModel: QRecipientsViewModel
  /**
   * Set once the fragment has been added, so later guest list emissions only leave the screen as
   * it is instead of stacking a second fragment.
   */
  private var contentLoaded = false
  private val preferences by inject<SharedPreferences>()

  private lateinit var notificationsViewModel: QNotificationsViewModel
  /**
   * Kept from onCreateOptionsMenu so updateNotificationMenuItems can refresh checkmarks later; it
   * stays null when no menu was inflated.
   */
  private var menu: Menu? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(this, R.layout.activity_q_messages)
    // The thread's recipients are read as they are: no RSVP headers among them.
    (supportFragmentManager.findFragmentById(R.id.recipients_fragment) as QViewRecipientsFragment).showHeader = false

    messageType = intent.getSerializableExtra(KEY_BROADCAST_MESSAGING_EXTRA) as QMessageType
    isHost = intent.getBooleanExtra(KEY_IS_HOST, false)
    eventId = intent.getStringExtra(KEY_EVENT_ID)!!

    setupToolbar(binding.messagesToolbar)

    // Both view models are requested with the same event id, so they refer to the same thread.
    recipientsViewModel = getKoinViewModel<QRecipientsViewModel>(eventId)
    notificationsViewModel = getKoinViewModel(eventId)

    recipientsViewModel.guestListLiveData.observe(this, Observer { showMessageFragment(it!!) })
  }

  /**
   * By default the title is the recipient count and the avatar stack holds only the first guest's
   * avatar; showSingleRecipient overrides both with one guest's name and avatar.
   */
  private fun showParticipants(
    guests: List<Guest>,
    participantsTitle: String = getString(R.string.message_participants_count, guests.size),
    participantsAvatar: StackedAvatarData = StackedAvatarData(guests.toAvatarData().take(1))
  ) {
    binding.textViewRecipientsTitle.text = participantsTitle
    binding.participants.run {
      setStackedAvatarData(participantsAvatar)
      setOnClickListener { openParticipants() }
      setVisible(true)
    }
  }

  private fun showSingleRecipient(guest: Guest) =
    showParticipants(
      guests = listOf(guest),
      participantsTitle = guest.name,
      participantsAvatar = StackedAvatarData(listOf(guest.toAvatarData()))
    )

  private fun showMessageFragment(recipients: List<Guest>) {
    // Empty lists are skipped so the fragment is never created with a recipient count of zero.
    if (!contentLoaded && recipients.isNotEmpty()) {
      contentLoaded = true

      val fragment = QMessageFragment.newInstance(
        eventId = eventId,
        messageType = messageType,
        recipientCount = recipients.size,
        defaultMessage = defaultMessage,
      )

      // commitAllowingStateLoss lets the add go through even if the activity state has already
      // been saved, instead of throwing.
      supportFragmentManager
        .beginTransaction()
        .add(R.id.fragmentContainer, fragment)
        .commitAllowingStateLoss()

      if (messageType == QMessageType.ONE_TO_ONE) {
        // In a one-to-one thread the header shows only the other guest; if findFirstOtherGuest
        // returns null, no header is shown.
        recipientsViewModel.findFirstOtherGuest(recipients)?.let { showSingleRecipient(it) }
      } else {
        showParticipants(recipients)
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // -1 is a sentinel for "no menu": a non-host in a one-to-one thread gets no menu. The group
    // menu depends on isGroupOwner() at the moment the menu is built.
    val menuId =
      when (messageType) {
        QMessageType.VIRTUAL_BROADCAST -> R.menu.q_virtual_broadcast_message_menu
        QMessageType.CUSTOM_BROADCAST -> R.menu.q_custom_broadcast_message_menu
        QMessageType.GROUP_CHAT ->
          if (recipientsViewModel.isGroupOwner())
            R.menu.q_group_message_menu
          else
            R.menu.q_users_group_message_menu
        else ->
          if (isHost)
            R.menu.q_one_to_one_message_menu
          else -1
      }

    return if (menuId == -1) {
      super.onCreateOptionsMenu(menu)
    } else {
      menuInflater.inflate(menuId, menu)
      this.menu = menu

      // Sets the initial checkmarks right after inflation, once this.menu has been assigned.
      updateNotificationMenuItems()
      true
    }
  }

  /**
   * Re-reads the mute and snooze state each time the menu opens, because that state can change
   * while the menu is closed. Items that the current menu lacks are skipped by the null checks.
   */
  override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
    menu.findItem(R.id.q_message_menu_item_snooze_notifications)?.let {
      it.isChecked = notificationsViewModel.isSnoozed()
    }

    menu.findItem(R.id.q_message_menu_mute_notifications)?.let {
      it.isChecked = notificationsViewModel.isMuted()
    }

    return super.onMenuOpened(featureId, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.q_message_menu_delete_message -> {
        recipientsViewModel.deleteMessage()
        finish()
      }
      R.id.q_message_menu_leave_group -> {
        // The leave, rename and poll items assume showMessageFragment has already added the
        // QMessageFragment to the container.
        val fragment =
          supportFragmentManager.findFragmentById(R.id.fragmentContainer) as QMessageFragment

        fragment.leaveGroup()
        return true
      }
      R.id.q_message_menu_item_rename_group -> {
        val fragment =
          supportFragmentManager.findFragmentById(R.id.fragmentContainer) as QMessageFragment

        fragment.renameGroup()
        return true
      }
      R.id.q_message_menu_item_create_poll -> {
        val fragment =
          supportFragmentManager.findFragmentById(R.id.fragmentContainer) as QMessageFragment

        fragment.openCreatePoll()
        return true
      }
      R.id.q_message_menu_item_view_participants -> {
        openParticipants()
        return true
      }
      R.id.q_message_menu_item_snooze_notifications -> {
        // Falls back to 0 when no snooze period has been stored for this thread.
        val snoozePeriod = preferences.getInt(notificationsViewModel.snoozePeriodKey(), 0)

        val remaining = notificationsViewModel.snoozeTimeRemaining(resources)
          .let { if (it.isNotEmpty()) getString(R.string.message_group_snooze_remaining, it) else it }

        // The callback applies the chosen period and delay, then updates the checkmark to match
        // the new snooze state.
        SnoozeDialog.newInstance(snoozePeriod, remaining) { period, delaySeconds ->
          notificationsViewModel.snooze(period, delaySeconds)
          item.isChecked = notificationsViewModel.isSnoozed()
        }.show(this)

        return true
      }
      R.id.q_message_menu_mute_notifications -> {
        // Toggles first, then reads back the state, so the checkmark shows the result rather than
        // the tap.
        notificationsViewModel.toggleMute()
        item.isChecked = notificationsViewModel.isMuted()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Public so that code holding this activity can refresh the checkmarks after the notification
   * state changes; it does nothing before a menu exists.
   */
  fun updateNotificationMenuItems() {
    notificationsViewModel.run {
      menu?.findItem(R.id.q_message_menu_mute_notifications)?.let {
        it.isChecked = isMuted()
      }

      menu?.findItem(R.id.q_message_menu_item_snooze_notifications)?.let {
        it.isChecked = isSnoozed()
      }
    }
  }

  private fun openParticipants() {
    QParticipantsActivity.start(this, eventId)
  }

  companion object {
    const val KEY_BROADCAST_MESSAGING_EXTRA = "broadcast_messaging_extra"
    private const val KEY_IS_HOST = "isHost"
    private const val KEY_EVENT_ID = "eventId"
    private const val KEY_MESSAGE = "message"

    /**
     * The message type defaults to ONE_TO_ONE. If context is null, the intent is built but nothing
     * is started.
     */
    fun start(
      context: Context?,
      messageType: QMessageType = QMessageType.ONE_TO_ONE,
      isHost: Boolean,
      eventId: String,
      defaultMessage: Int? = null
    ) {
      Intent(context, QMessageActivity::class.java)
        .apply {
          putExtra(KEY_BROADCAST_MESSAGING_EXTRA, messageType)
          putExtra(KEY_IS_HOST, isHost)
          putExtra(KEY_EVENT_ID, eventId)
          // A null defaultMessage is stored as a null extra, which the lazy getIntExtra reads as
          // -1.
          putExtra(KEY_MESSAGE, defaultMessage)
        }.let {
          context?.startActivity(it)
        }
    }
  }
}

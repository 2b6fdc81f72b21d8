/*
 * View model for broadcast messages that always permits sending and hands each message to the
 * repository, addressed by hub id when the active hub exists and is valid.
 */
package com.talrovo.android.flows.invitation.messaging

import c4.isInvalid
import com.talrovo.android.models.SchedulerConfig
import io.reactivex.Completable
import platform.PlatformResources

open class QBroadcastMessageViewModel(eventId: String, platformResources: PlatformResources, schedulers: SchedulerConfig)
  : QMessageViewModel(eventId, platformResources, schedulers) {

  /**
   * Returns true regardless of state, whereas the chat variant returns false.
   */
  override fun isSendAllowed() = true

  override fun buildSendCompletable(message: String): Completable {
    // Without a valid hub the hub key is sent as the only guest id
    return repository.getActiveHub()
        ?.takeUnless { it.isInvalid() }
        ?.run { repository.sendMessageCompletable(message, hubIds = firebaseKey) }
        ?: repository.sendMessageCompletable(message,
            guestIds = listOf(repository.getActiveHub()?.firebaseKey.orEmpty()))
  }
}

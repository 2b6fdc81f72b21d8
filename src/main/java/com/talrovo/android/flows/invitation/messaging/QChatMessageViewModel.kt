/*
 * Chat view model that marks messages read on scroll and sends only when a current RSVP exists. On
 * scroll it takes a snapshot of the loaded messages, keeps those with a firebase key, and passes a
 * non-empty result to markMessagesRead.
 */
package com.talrovo.android.flows.invitation.messaging

import io.reactivex.rxkotlin.subscribeBy
import c4.subscribeCompletableBy
import com.talrovo.android.models.SchedulerConfig
import io.reactivex.Completable
import io.reactivex.Maybe
import com.talrovo.android.flows.invitation.messaging.model.QPartyLineMessage
import platform.PlatformResources

open class QChatMessageViewModel(eventId: String, platformResources: PlatformResources, schedulers: SchedulerConfig)
    : QMessageViewModel(eventId, platformResources, schedulers) {

  override fun onScrollChanged(firstVisibleItem: Int, visibleItemCount: Int) {
    // Scroll positions are ignored; if messages.value is null the Maybe completes empty, so
    // onSuccess never fires.
    Maybe.fromCallable<List<QPartyLineMessage>> { messages.value?.filter { !it.firebaseKey.isNullOrEmpty() } }
        .subscribeBy(
            onSuccess = { list ->
              if (!list.isNullOrEmpty()) repository.markMessagesRead(list)?.subscribeCompletableBy()
            }
        )
  }

  override fun buildSendCompletable(message: String): Completable {
    // With no RSVP, subscribers get an error instead of a silent no-op.
    return currentRsvp?.let { repository.sendMessage(message) }
           ?: Completable.error(Throwable("No currentUserRsvp"))
  }

  override fun isSendAllowed() = false
}

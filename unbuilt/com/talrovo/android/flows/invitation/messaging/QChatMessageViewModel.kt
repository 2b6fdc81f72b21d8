package com.talrovo.android.flows.invitation.messaging

import io.reactivex.rxkotlin.subscribeBy
import c4.subscribeCompletableBy
import com.talrovo.android.models.SchedulerConfig
import io.reactivex.Completable
import io.reactivex.Maybe
import j8.PlatformResources

open class QChatMessageViewModel(eventId: String, platformResources: PlatformResources, schedulers: SchedulerConfig)
    : QMessageViewModel(eventId, platformResources, schedulers) {

  override fun onScrollChanged(firstVisibleItem: Int, visibleItemCount: Int) {
    // Runs on every scroll callback, ignoring the position arguments: all loaded messages with a
    // key are marked read, not only visible ones.
    Maybe.fromCallable { messages.value?.filter { !it.firebaseKey.isNullOrEmpty() } }
        .subscribeBy(
            onSuccess = { list ->
              if (!list.isNullOrEmpty()) messageRepository.markMessagesRead(list)?.subscribeCompletableBy()
            }
        )
  }

  override fun buildSendCompletable(message: String): Completable {
    // With no current RSVP nothing is sent; the returned Completable just errors.
    return getCurrentRsvp()?.let { messageRepository.sendMessage(message) }
           ?: Completable.error(Throwable("No currentUserRsvp"))
  }

  override fun isSendAllowed() = false
}

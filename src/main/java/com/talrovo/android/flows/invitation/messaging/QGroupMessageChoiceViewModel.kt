/*
 * View model for the group message choice screen that watches the selected guest list and tells
 * the activity which group chat view to show. Its subscription is kept in disposables.
 */
package com.talrovo.android.flows.invitation.messaging

import c4.observeOn
import extensions.subscribeErrorHandler
import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.repositories.EviteError

open class QGroupMessageChoiceViewModel(eventId: String, schedulers: SchedulerConfig)
  : QViewModel<QGroupMessageChoiceActivity>(eventId, schedulers) {

  /**
   * For example, eleven selected guests show the disabled view and ten show the option. A null
   * view drops the emission.
   */
  init {
    mGuestListCache.selectedGuestListSubject
        .observeOn(schedulers)
        .subscribe({ selectedGuests ->
          // Group chat is disabled for more than ten selected guests
          if (selectedGuests.size > 10) view?.showGroupChatDisabled() else view?.showGroupChatOption()
        },
                   { subscribeErrorHandler(it) })
        .also { disposables.add(it) }
  }

  override fun onGuestStatusChanged() {  }

  override fun showError(error: EviteError) {  }
}

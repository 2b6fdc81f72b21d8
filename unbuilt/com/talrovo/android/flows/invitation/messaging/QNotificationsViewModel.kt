package com.talrovo.android.flows.invitation.messaging

import com.talrovo.android.models.SchedulerConfig
import com.talrovo.android.repositories.EviteError

open class QNotificationsViewModel(
    eventId: String,
    schedulers: SchedulerConfig
) : QViewModel<QMessageActivity>(eventId, schedulers) {

    override fun showError(error: EviteError) {
    }

    /**
     * Skipped while no view is attached; otherwise refreshes the notification menu items on every
     * guest status change.
     */
    override fun onGuestStatusChanged() {
        view?.updateNotificationMenuItems()
    }
}

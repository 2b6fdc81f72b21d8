package com.talrovo.android.flows.invitation.messaging

import android.content.res.Resources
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

    fun isSnoozed() = areNotificationsSnoozed()

    fun isMuted() = areNotificationsMuted()

    /** The preference that keeps the snooze period (hours) of the open thread. */
    fun snoozePeriodKey() = resolveSnoozeTimeKey(null)

    fun snoozeTimeRemaining(res: Resources) = formatSnoozeTime(res)

    /** Snoozes the open thread's notifications for the period (hours), that is delaySeconds from now. */
    fun snooze(period: Int, delaySeconds: Long) =
        setNotificationSnooze(period, System.currentTimeMillis() + delaySeconds * 1000)

    fun toggleMute() = toggleNotificationMute()
}

/*
 * Lists four actions: snoozing or muting notifications, leaving a group and deleting a message.
 */
package com.talrovo.android.flows.invitation.messaging.model

enum class QMessageLongPressOption {
    SNOOZE_NOTIFICATIONS,
    MUTE_NOTIFICATIONS,
    LEAVE_GROUP,
    DELETE_MESSAGE
}

/*
 * Pairs each message type with a readable name; both broadcast types share one name, so the name
 * cannot tell them apart.
 */
package com.talrovo.android.flows.invitation.messaging.model

enum class QMessageType(val readableName: String) {
    ONE_TO_ONE("1-1"),
    GROUP_CHAT("group-chat"),
    VIRTUAL_BROADCAST("broadcast"),
    CUSTOM_BROADCAST("broadcast"),
}

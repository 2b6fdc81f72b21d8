/*
 * Broadcast audiences; ALL through MAYBE match QConstants.VIRTUAL_BROADCAST_OPTIONS when case is
 * ignored.
 */
package com.talrovo.android.flows.invitation.messaging.model

enum class QBroadcast(val type: String) {
    ALL("All"),
    YES("Yes"),
    NO("No"),
    UNDECIDED("Undecided"),
    MAYBE("Maybe"),
    CUSTOM("")
}

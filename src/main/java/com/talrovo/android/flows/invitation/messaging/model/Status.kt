/*
 * A keyed record with an optional map from string keys to Long values; both constructor parameters
 * default to null, and isSameItem compares keys.
 */
package com.talrovo.android.flows.invitation.messaging.model

class Status(var guestListUpdates: Map<String, Long>? = null, override var firebaseKey: String? = null) : FirebaseObject<Status> {
    override fun isSameItem(otherItem: Status?): Boolean = otherItem?.firebaseKey == firebaseKey
    override fun copyItem(): Status {
        TODO("No reason to call this, not used in lists")
    }
}

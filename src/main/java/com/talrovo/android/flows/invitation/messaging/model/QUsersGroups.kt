/*
 * Holds a keyed record with a creator, an active flag and three Long timestamps; isSameItem
 * compares firebaseKey alone.
 */
package com.talrovo.android.flows.invitation.messaging.model

class QUsersGroups() : FirebaseObject<QUsersGroups> {
    override var firebaseKey: kotlin.String? = null
    var createdBy: String? = null
    var joinedTimestamp: Long = 0
    var isActive: Boolean = false
    var notifyIfAfter: Long = 0
    var readAsOf: Long = 0

    override fun isSameItem(otherItem: QUsersGroups?): Boolean = (otherItem?.firebaseKey == firebaseKey)
    override fun copyItem(): QUsersGroups {
        TODO("No reason to call this, not used in lists")
    }
}

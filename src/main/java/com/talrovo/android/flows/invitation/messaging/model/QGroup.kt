/*
 * Holds one group record with its member map, and copyItem duplicates it through the copy
 * constructor. isSameItem compares keys only.
 */
package com.talrovo.android.flows.invitation.messaging.model

class QGroup() : FirebaseObject<QGroup> {
    override var firebaseKey: String? = null

    var createdAt: Long = 0

    var createdBy: String? = null

    var isTyping: Long = 0

    var name: String? = null

    var type: String? = null

    // authUser id to boolean
    var authUsers: Map<String, Boolean> = mapOf()

    constructor(group: QGroup) : this() {
        firebaseKey = group.firebaseKey
        createdAt = group.createdAt
        createdBy = group.createdBy
        isTyping = group.isTyping
        name = group.name
        type = group.type
        // The copy refers to the same authUsers map as the source rather than to a new map.
        authUsers = group.authUsers
    }

    override fun copyItem(): QGroup {
        return QGroup(this)
    }

    override fun isSameItem(otherItem: QGroup?): Boolean {
        // A null otherItem matches only when this group's key is also null, and two groups with
        // null keys count as the same item.
        return otherItem?.firebaseKey == firebaseKey
    }

}

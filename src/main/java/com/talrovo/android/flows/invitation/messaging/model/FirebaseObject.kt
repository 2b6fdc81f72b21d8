/*
 * Extends DiffItem with a mutable Firebase key; implementers supply copyItem and isSameItem.
 */
package com.talrovo.android.flows.invitation.messaging.model

import diff.DiffItem

interface FirebaseObject<T> : DiffItem<T> {

    var firebaseKey: String?

    override fun copyItem(): T
    override fun isSameItem(otherItem: T?): Boolean

}

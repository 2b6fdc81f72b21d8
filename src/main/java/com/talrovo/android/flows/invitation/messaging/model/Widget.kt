/*
 * Models a widget record with its content, creator, group map, privacy flag and type. It also has
 * a recentlyDeleted flag kept out of the database. equals and hashCode cover every field,
 * recentlyDeleted included, while isSameItem matches by firebaseKey alone. copyItem builds a new
 * instance through the copy constructor.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.firebase.database.Exclude
class Widget() : FirebaseObject<Widget> {
    override var firebaseKey: String? = null
    var createdAt: Long = 0
    var content: WidgetContent? = null
    var createdBy: String? = null
    var groups: Map<String, Boolean> = mapOf()
    @JvmField
    var isPrivate: Boolean = false
    var type: String? = null

    @Exclude
    var recentlyDeleted: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Widget

        if (firebaseKey != other.firebaseKey) return false
        if (createdAt != other.createdAt) return false
        if (content != other.content) return false
        if (createdBy != other.createdBy) return false
        if (groups != other.groups) return false
        if (isPrivate != other.isPrivate) return false
        if (type != other.type) return false
        if (recentlyDeleted != other.recentlyDeleted) return false

        return true
    }

    /**
     * Hashes the same eight fields that equals compares, in the same order.
     */
    override fun hashCode(): Int {
        var result = firebaseKey?.hashCode() ?: 0
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + groups.hashCode()
        result = 31 * result + isPrivate.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + recentlyDeleted.hashCode()
        return result
    }


    override fun copyItem(): Widget {
        return Widget(this)
    }

    override fun isSameItem(otherItem: Widget?): Boolean {
        return firebaseKey == otherItem?.firebaseKey
    }

    constructor(other: Widget) : this() {
        firebaseKey = other.firebaseKey
        createdAt = other.createdAt
        // content and groups are shared references, so changes made inside them show in both the
        // copy and the source.
        content = other.content
        createdBy = other.createdBy
        groups = other.groups
        isPrivate = other.isPrivate
        type = other.type
        recentlyDeleted = other.recentlyDeleted
    }
}

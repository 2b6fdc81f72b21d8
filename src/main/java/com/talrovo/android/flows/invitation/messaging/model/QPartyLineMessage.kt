/*
 * Models one message with stored fields (author, text, type, seen-by times, widget reference) plus
 * per-item flags. copyItem goes through the copy constructor, which copies every field and builds
 * a separate Widget through that widget's own copyItem. isSameItem matches by key alone, while
 * equals compares content and ignores the key. Every property is open, so subclasses can override
 * any of them.
 */
package com.talrovo.android.flows.invitation.messaging.model

import util.MapUtils

import platform.PlatformResources

import org.koin.java.KoinJavaComponent
open class QPartyLineMessage() : FirebaseObject<QPartyLineMessage> {


    override fun copyItem(): QPartyLineMessage {
        return QPartyLineMessage(this)
    }

    /**
     * A null otherItem matches only when this key is null, so two keyless messages count as the
     * same item.
     */
    override fun isSameItem(otherItem: QPartyLineMessage?): Boolean = (otherItem?.firebaseKey == firebaseKey)


    override var firebaseKey: String? = null
    open var createdAt: Long = 0

    open var createdBy: String? = null

    open var createdByName: String? = null

    open var message: String? = null
    open var type: String? = null
    open var seenBy: Map<String, Long>? = null

    open var currentUserId: String? = null


    open var avatarUrl: String? = null
    open var dontShowAvatarAndName: Boolean = false
    open var lastOutgoingMessage: Boolean = false
    open var numBroadcastSentTo: Int? = null
    open var hubCategory: String? = null
    open var widgetId: String? = null
    open var widget: Widget? = null
    open var isLatestRsvp: Boolean = false
    open var isWaitingForResult: Boolean = false

    /**
     * Koin resolves this lazily on first access, not when the message is constructed.
     */
    open val platformResources: PlatformResources by KoinJavaComponent.inject(PlatformResources::class.java)

    override fun toString(): String {
        // Only the widget is shown; the other fields are left out.
        return "QPartyLineMessage(widget=$widget)"
    }


    constructor(other: QPartyLineMessage) : this() {
        firebaseKey = other.firebaseKey
        createdAt = other.createdAt
        createdBy = other.createdBy
        createdByName = other.createdByName
        message = other.message
        type = other.type
        seenBy = other.seenBy
        currentUserId = other.currentUserId
        avatarUrl = other.avatarUrl
        dontShowAvatarAndName = other.dontShowAvatarAndName
        lastOutgoingMessage = other.lastOutgoingMessage
        numBroadcastSentTo = other.numBroadcastSentTo
        hubCategory = other.hubCategory
        widgetId = other.widgetId
        // widget is the only field copied deeply. The seenBy map and the other references stay
        // shared with other.
        widget = other.widget?.copyItem()
        isLatestRsvp = other.isLatestRsvp
        isWaitingForResult = other.isWaitingForResult
    }

    /**
     * firebaseKey, currentUserId, avatarUrl and dontShowAvatarAndName are not compared. Two
     * messages stored under different keys but with the same content are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QPartyLineMessage

        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false
        if (createdByName != other.createdByName) return false
        if (message != other.message) return false
        if (type != other.type) return false
        if (lastOutgoingMessage != other.lastOutgoingMessage) return false
        // seenBy is compared on both sides; a null seenBy matches only another null seenBy.
        if ((seenBy == null && other.seenBy != null) || seenBy != null && !MapUtils.areEqual(
                seenBy!!,
                other.seenBy
            )
        ) return false
        if (widgetId != other.widgetId) return false
        // This uses Widget.equals, which also checks recentlyDeleted, so a widget marked deleted
        // makes otherwise identical messages unequal.
        if (widget != other.widget) return false
        if (numBroadcastSentTo != other.numBroadcastSentTo) return false
        if (hubCategory != other.hubCategory) return false
        if (isLatestRsvp != other.isLatestRsvp) return false
        if (isWaitingForResult != other.isWaitingForResult) return false

        return true
    }


    /**
     * createdAt, createdBy, type and widget all take part in equals, which keeps equal messages
     * hashing equally.
     */
    override fun hashCode(): Int {
        var result = createdAt.hashCode()
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (widget?.hashCode() ?: 0)
        return result
    }
}

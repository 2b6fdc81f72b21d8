/*
 * Models one message hub entry for a list. It pairs stored fields (key, category, name, read and
 * hidden flags, latest message data, users) with extra data: avatar data, other guests and a
 * header message. copyItem builds a copy through the copy constructor, and isSameItem compares
 * keys only. equals compares a wider set of fields, and hashCode uses a subset of them, so equal
 * hubs always hash equally.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.talrovo.android.models.v3.event.guests.Guest
import com.talrovo.android.widgets.StackedAvatarWidget

import list.ListItem

import platform.PlatformResources

import org.koin.java.KoinJavaComponent
open class QMessageHub() : FirebaseObject<QMessageHub>, ListItem {
    override var firebaseKey: String? = null
    var groupCategory: String? = null
    var groupName: String? = null
    @JvmField
    var isRead: Boolean = false
    @JvmField
    var isHidden: Boolean = false
    var messageDate: Long = 0
    var messageId: String? = null
    var messageStub: String? = null
    var users: Map<String, Boolean>? = null
    /**
     * Reading this before it is assigned throws, and that includes the copy constructor, which
     * reads it from its source.
     */
    lateinit var stackedAvatarData: StackedAvatarWidget.StackedAvatarData

    /**
     * Koin resolves this lazily on first access, not when the hub is constructed.
     */
    val platformResources: PlatformResources by KoinJavaComponent.inject(PlatformResources::class.java)

    var otherGuests: List<Guest>? = null

    var hubHeader: QPartyLineMessage? = null


    /**
     * isHidden, otherGuests, hubHeader and stackedAvatarData are ignored here, so two hubs that
     * differ only in those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QMessageHub

        if (firebaseKey != other.firebaseKey) return false
        if (groupCategory != other.groupCategory) return false
        if (groupName != other.groupName) return false
        if (isRead != other.isRead) return false
        if (messageDate != other.messageDate) return false
        if (messageId != other.messageId) return false
        if (messageStub != other.messageStub) return false
        if (users != other.users) return false

        return true
    }

    /**
     * Uses only firebaseKey, groupCategory and users, which equals also checks, so the hash stays
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = firebaseKey?.hashCode() ?: 0
        result = 31 * result + (groupCategory?.hashCode() ?: 0)
        result = 31 * result + (users?.hashCode() ?: 0)
        return result
    }

    override fun copyItem(): QMessageHub {
        return QMessageHub(this)
    }

    override fun isSameItem(otherItem: QMessageHub?): Boolean {
        return firebaseKey == otherItem?.firebaseKey
    }

    /**
     * A shallow copy: the users map, the otherGuests list, hubHeader and stackedAvatarData are the
     * same references as in other.
     */
    constructor(other: QMessageHub) : this() {
        firebaseKey = other.firebaseKey
        groupCategory = other.groupCategory
        groupName = other.groupName
        isRead = other.isRead
        isHidden = other.isHidden
        messageDate = other.messageDate
        messageId = other.messageId
        messageStub = other.messageStub
        users = other.users
        otherGuests = other.otherGuests
        hubHeader = other.hubHeader
        stackedAvatarData = other.stackedAvatarData
    }

    /**
     * The text omits otherGuests, hubHeader and stackedAvatarData.
     */
    override fun toString(): String {
        return "QMessageHub(firebaseKey=$firebaseKey, groupCategory=$groupCategory, groupName=$groupName, isRead=$isRead, isHidden=$isHidden, messageDate=$messageDate, messageId=$messageId, messageStub=$messageStub, users=$users)"
    }


}

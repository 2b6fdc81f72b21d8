package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property is open and nullable, so a subclass may override any of them.
 */
open class QAuthData {

    @c_2("guest_id")
    open var guestId: String? = null

    @c_2("guest_name")
    open var guestName: String? = null

    @c_2("token")
    open var token: String? = null

    @c_2("user_id")
    open var userId: String? = null

    @c_2("event_id")
    open var eventId: String? = null

    /**
     * refs and rsvp carry no c_2 name, unlike the other properties.
     */
    open var refs: Map<String, String>? = null

    @c_2("fire_config")
    open var firebaseConfig: QConfig? = null

    open var rsvp: String? = null

    override fun toString(): String {
        return "QAuthData(guestId=$guestId, guestName=$guestName, " +
                "token=$token, userId=$userId, " +
                "eventId=$eventId, " +
                "refs=$refs, " +
                "firebaseConfig=$firebaseConfig, " +
                "rsvp=$rsvp)"
    }

}

/*
 * Open, Gson-mapped session data: guest and user identity, token, event id, refs, rsvp and a
 * nested QConfig. All properties are open and nullable, so a subclass may override any of them,
 * and toString prints them all, the token included.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName
open class QAuthData {

    @SerializedName("guest_id")
    open var guestId: String? = null

    @SerializedName("guest_name")
    open var guestName: String? = null

    @SerializedName("token")
    open var token: String? = null

    @SerializedName("user_id")
    open var userId: String? = null

    @SerializedName("event_id")
    open var eventId: String? = null

    /**
     * refs and rsvp carry no SerializedName name, unlike the other properties.
     */
    open var refs: Map<String, String>? = null

    /**
     * The nested object under JSON key fire_config, mapped field by field onto QConfig.
     */
    @SerializedName("fire_config")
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

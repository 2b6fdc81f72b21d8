/*
 * Mutable chat message record for the Firebase Realtime Database, with a toString that lists each
 * field.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.firebase.database.ServerValue

class BaseMessage {
    /**
     * Starts as the ServerValue.TIMESTAMP placeholder, so the database server fills in its own
     * write time.
     */
    var createdAt: Any = ServerValue.TIMESTAMP

    var createdBy: String? = null
    var message: String? = null
    var seenBy: Map<String, Any>? = null

    override fun toString() = "BaseMessage(" +
            "createdAt=$createdAt, " +
            "createdBy=$createdBy, " +
            "message=$message, " +
            "seenBy=$seenBy" +
            ")"

}

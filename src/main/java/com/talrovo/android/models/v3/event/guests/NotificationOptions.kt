package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName as c_2

/**
 * Email and push notification options.
 */
data class NotificationOptions(
    @c_2("email_new_comments") var emailNewComments: Boolean = false,
    @c_2("email_new_rsvp") var emailNewRsvp: Boolean = false,
    @c_2("notify_only_my_activity") var notifyOnlyMyActivity: Boolean = false,
    @c_2("notify_only_my_activity_push") var notifyOnlyMyActivityPush: Boolean = false,
    @c_2("push_new_comments") var pushNewComments: Boolean = false,
    @c_2("push_new_rsvp") var pushNewRsvp: Boolean = false,
    var showPushNotificationsPermission: Boolean = false
)

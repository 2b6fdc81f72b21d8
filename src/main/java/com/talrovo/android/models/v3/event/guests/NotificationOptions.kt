package com.talrovo.android.models.v3.event.guests

import com.google.gson.annotations.SerializedName
/**
 * Email and push notification options.
 */
data class NotificationOptions(
    @SerializedName("email_new_comments") var emailNewComments: Boolean = false,
    @SerializedName("email_new_rsvp") var emailNewRsvp: Boolean = false,
    @SerializedName("notify_only_my_activity") var notifyOnlyMyActivity: Boolean = false,
    @SerializedName("notify_only_my_activity_push") var notifyOnlyMyActivityPush: Boolean = false,
    @SerializedName("push_new_comments") var pushNewComments: Boolean = false,
    @SerializedName("push_new_rsvp") var pushNewRsvp: Boolean = false,
    var showPushNotificationsPermission: Boolean = false
)

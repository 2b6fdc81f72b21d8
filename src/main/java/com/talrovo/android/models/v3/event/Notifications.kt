/*
 * Holds email and push notification flags that Gson fills from the annotated snake_case JSON keys.
 */
package com.talrovo.android.models.v3.event

import com.google.gson.annotations.SerializedName
/**
 * Unlike Inserts, this class is not Serializable; every flag defaults to false, so a missing key
 * reads as false.
 */
data class Notifications(
    @field:SerializedName("email_new_comments")
    var mEmailNewComments: Boolean = false,
    @field:SerializedName("email_new_rsvp")
    var mEmailNewRsvp: Boolean = false,
    @field:SerializedName("notify_only_my_activity")
    var mNotifyOnlyMyActivity: Boolean = false,
    @field:SerializedName("notify_only_my_activity_push")
    var mNotifyOnlyMyActivityPush: Boolean = false,
    @field:SerializedName("push_new_comments")
    var mPushNewComments: Boolean = false,
    @field:SerializedName("push_new_rsvp")
    var mPushNewRsvp: Boolean = false
)

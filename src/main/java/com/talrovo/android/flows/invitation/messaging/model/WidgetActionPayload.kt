package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * optionId is set once at construction and cannot change afterwards.
 */
class WidgetActionPayload(@field:c_2("option_id") val optionId :String)

/*
 * Gson reads and writes optionId under the JSON name option_id.
 */
package com.talrovo.android.flows.invitation.messaging.model

import com.google.gson.annotations.SerializedName
class WidgetActionPayload(@field:SerializedName("option_id") val optionId :String)

/*
 * Response to a reply post: the Replies.Reply under "message" plus a string status.
 */
package com.talrovo.android.legacy.api.data;

import com.google.gson.annotations.SerializedName;

public class ReplyResponse {

    @SerializedName("message")
    public Replies.Reply message;

    @SerializedName("status_code")
    public String statusCode;
}

/*
 * Request body for posting a reply, carrying only the comment text.
 */
package com.talrovo.android.legacy.api.data;

import com.google.gson.annotations.SerializedName;

public class ReplyBody {

    @SerializedName("comment")
    public String comment;

    public ReplyBody(String comment) {
        this.comment = comment;
    }
}

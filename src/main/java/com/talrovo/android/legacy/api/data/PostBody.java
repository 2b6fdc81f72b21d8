/*
 * Request body for creating a post, pairing the comment text with a post type; the constructor
 * stores both as given.
 */
package com.talrovo.android.legacy.api.data;

import com.google.gson.annotations.SerializedName;

public class PostBody {
    @SerializedName("comment")
    public String comment;

    @SerializedName("post_type")
    public String postType;

    public PostBody(String comment, String postType) {
        this.comment = comment;
        this.postType = postType;
    }
}

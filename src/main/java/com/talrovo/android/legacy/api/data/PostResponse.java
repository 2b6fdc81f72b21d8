/*
 * Gson model of a single post response: the Posts.Post under the "message" key and the status code
 * read as a string.
 */
package com.talrovo.android.legacy.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a single post.
 */
public class PostResponse {
    
    @SerializedName("message")
    public Posts.Post message;
    
    @SerializedName("status_code")
    public String statusCode;

}
